/*
 * Runnable whose mode picks one of three actions on the held c_2 instance. Mode 0 calls its a();
 * mode 1 sets bit 0x10 and confirmed on the message in its builder, then calls b() on the result
 * of c_2.c; any other mode calls c() on that result.
 */
package app.ads;

import app.proto.ProtoMessage;
import app.runtime.ProtoBuilder;
import com.appbrain.a.c_2;

public final class ClientTask implements Runnable
{
    public final c_2 client;
    public final int mode;
    
    public ClientTask(final c_2 client, final int mode) {
        this.mode = mode;
        this.client = client;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                client.a();
                return;
            case 1: {
                final ProtoBuilder builder = c_2.a(client);
                // ensureMutable must run before the message is read, because the flags and
                // confirmed writes below change builder.message in place.
                builder.ensureMutable();
                final ProtoMessage message = (ProtoMessage)builder.message;
                message.flags |= 0x10;
                message.confirmed = true;
                c_2.c(client).b();
                return;
            }
            default:
                c_2.c(client).c();
                return;
        }
    }
}
