/*
 * Mutable holder of one AppLovinSdkSettings reference, null until something assigns it.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdkSettings;

public final class SdkSettingsHolder
{
	public AppLovinSdkSettings settings;
}
