package app.intro;

/** Told by PageNavigator about step changes (IntroPage). */
public interface PageChangeListener {
}
