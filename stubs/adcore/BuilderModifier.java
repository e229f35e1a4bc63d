// Stand-in for the ads SDK's BuilderModifier interface (the SDK is not served here).
package adcore;

public interface BuilderModifier {
    void modify(ProtoBuilder builder);
}
