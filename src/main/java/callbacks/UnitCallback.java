package callbacks;

/** A callback without arguments returning R (kotlin.Unit for the splash's "go on"). */
public interface UnitCallback<R> {
    R invoke();
}
