package notification.theme;

/** The screen that hosts ThemeSettingsView (ThemeActivity); the page closes it after a theme change. */
public interface ThemeHost {
}
