package app.soldador;

/**
 * What a flipped setting card asks of the home screen: rename an item, pick a city for a clock
 * card, add a photo to a photo card. HomeScreenView.CityPickListener is the implementation.
 */
public interface SettingsPageHost {
    void onRename(EditableItem item);

    void onPickCity(TwoLineSettingCard card);

    void onPhotoAddRequest(IconDragView card, int widgetId);
}
