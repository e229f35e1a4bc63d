package viewsupport;

public final class ViewAnimation {
}
