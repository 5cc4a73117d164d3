/*
 * A final subclass that only passes member, owner and target to AbstractReflectionCall's
 * constructor.
 */
package unnamed;

public final class ReflectionCall extends AbstractReflectionCall {
    public ReflectionCall(MemberRef member, Class<?> owner, Object target) {
        super(member, owner, target);
    }

}
