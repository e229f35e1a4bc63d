// Stand-in for the ads SDK's initialization status (the SDK is not served here).
package adinit;

public final class InitStatus {
}
