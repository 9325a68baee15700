/*
 * Singleton whose only answer comes from AppSwitches' ad flag, read at call time, so it follows
 * that flag as soon as it is stored.
 */
package unnamed;

/** Whether ads are turned off for the signed-in user: they are while the app's switches disable ads. */
public final class LoginStateHolder {
    private static final LoginStateHolder INSTANCE = new LoginStateHolder();

    private LoginStateHolder() {
    }

    public static LoginStateHolder getInstance() {
        return INSTANCE;
    }

    public boolean isDisabled() {
        return AppSwitches.INSTANCE.isAdDisabled();
    }
}
