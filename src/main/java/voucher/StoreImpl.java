/*
 * An empty Store; its constructor takes a provider and keeps nothing.
 */
package voucher;

class StoreImpl implements Store {

    StoreImpl(BaseServiceProvider provider) {
    }
}
