// Stand-in for the ads SDK's copy-on-write message builder (the SDK is not served here).
package adcore;

public final class ProtoBuilder {
    public ProtoMessage instance;
    // instance is shared with a built message: copy it before writing
    public boolean built = true;

    public ProtoBuilder(ProtoMessage instance) {
        this.instance = instance;
    }

    public void copyOnWrite() {
        ProtoMessage copy = new ProtoMessage();
        copy.value = instance.value;
        instance = copy;
    }
}
