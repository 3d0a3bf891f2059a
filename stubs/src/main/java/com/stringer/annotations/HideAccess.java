// Stand-in: the obfuscator's marker annotation. It marks a class and does nothing.
package com.stringer.annotations;

public @interface HideAccess {
}
