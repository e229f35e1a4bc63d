/*
 * Fills the record builder passed to buildEvent from four values that are stored untyped and cast
 * only when used. It takes a nested client builder from the record, passes it the client info
 * through xn.y, and writes the built result back with yo.E. It then does the same with a nested
 * event builder for the name and extension data, and finally sets the request id.
 */
package app.main;

import y4.aq;
import y4.me2;
import y4.pn;
import y4.ro;
import y4.so;
import y4.vn;
import y4.wn;
import y4.xn;
import y4.xo;
import y4.yo;

public final class EventRecordBuilder implements pn {
    public final Object clientInfo;
    public final Object eventName;
    public final Object extensionData;
    public final Object requestId;

    /**
     * Nothing is checked here; buildEvent casts the fields to vn, String, aq and String, so a
     * value of the wrong type fails there with ClassCastException.
     */
    public EventRecordBuilder(Object obj, Object obj2, Object obj3, Object obj4) {
        this.clientInfo = obj;
        this.eventName = obj2;
        this.extensionData = obj3;
        this.requestId = obj4;
    }

    @Override
    public final void buildEvent(xo recordBuilder) {
        vn clientInfo = (vn) this.clientInfo;
        String eventName = (String) this.eventName;
        aq extensionData = (aq) this.extensionData;
        String requestId = (String) this.requestId;
        me2 clientBuilder = (wn) ((yo) recordBuilder.q).v().j();
        // When a builder's r flag is set, l() runs and the flag is cleared before q is touched;
        // the record and event builders get the same step.
        if (clientBuilder.r) {
            clientBuilder.l();
            clientBuilder.r = false;
        }
        xn.y((xn) clientBuilder.q, clientInfo);
        if (recordBuilder.r) {
            recordBuilder.l();
            recordBuilder.r = false;
        }
        yo.E((yo) recordBuilder.q, (xn) clientBuilder.j());
        ro eventBuilder = (ro) ((yo) recordBuilder.q).w().j();
        if (eventBuilder.r) {
            eventBuilder.l();
            eventBuilder.r = false;
        }
        so.x((so) eventBuilder.q, eventName);
        eventBuilder.n(extensionData);
        recordBuilder.o(eventBuilder);
        recordBuilder.p(requestId);
    }
}
