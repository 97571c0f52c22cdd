package app.intro;

/** The activity that hosts the intro steps (IntroActivity). */
public interface IntroHost {
}
