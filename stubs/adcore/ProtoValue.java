// Stand-in for the ads SDK's message value (the SDK is not served here).
package adcore;

public final class ProtoValue {
}
