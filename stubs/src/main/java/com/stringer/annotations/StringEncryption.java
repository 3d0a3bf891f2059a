// Stand-in: the obfuscator's marker annotation. It marks a class and does nothing; no string is encrypted.
package com.stringer.annotations;

public @interface StringEncryption {
}
