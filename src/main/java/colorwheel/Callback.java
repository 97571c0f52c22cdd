package colorwheel;

/** Told each time a colour is touched on the wheel, before OK. */
public interface Callback {
    void onColorSelected();
}
