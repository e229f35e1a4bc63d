// Stand-in for the ads SDK's settings request (the SDK is not served here).
package adsinternal;

public final class SettingsRequest {
}
