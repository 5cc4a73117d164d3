/*
 * Passes its ServiceHost to ServiceComponent and adds nothing else.
 */
package unnamed;

public final class ConfigAdapter extends ServiceComponent {
    public ConfigAdapter(ServiceHost host) {
        super(host);
    }
}
