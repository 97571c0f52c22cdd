package com.jaltaren.customnotification;

import app.dragdrop.HomeOwner;

/**
 * HomeActivity's link handed to its HomeScreenView (homeOwner): the views reach the activity's
 * widget host, loading dialog and image picker through homeActivity.
 */
public final class HomeActivityHost implements HomeOwner {
    public final HomeActivity homeActivity;

    public HomeActivityHost(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
