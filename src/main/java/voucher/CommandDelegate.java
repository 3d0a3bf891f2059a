/*
 * Command whose name, label, description and usage all come from another BaseCommand; setDelegate
 * must run before any getter is called.
 */
package voucher;

public class CommandDelegate extends BaseCommand {
    private BaseCommand delegate;

    void setDelegate(BaseCommand delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getName() {
        return this.delegate.getName();
    }

    @Override
    public String getLabel() {
        return this.delegate.getLabel();
    }

    @Override
    public String getDescription() {
        return this.delegate.getDescription();
    }

    @Override
    public String getUsage() {
        return this.delegate.getUsage();
    }
}
