/*
 * An empty Messenger; its constructor takes a provider and keeps nothing.
 */
package voucher;

class MessengerImpl implements Messenger {

    MessengerImpl(BaseServiceProvider provider) {
    }
}
