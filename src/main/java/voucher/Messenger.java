/*
 * Declares no methods; BaseServiceProvider hands it out through getMessenger.
 */
package voucher;

public interface Messenger {
}
