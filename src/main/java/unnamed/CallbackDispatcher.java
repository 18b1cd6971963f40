/*
 * Adapts one stored target to many callback interfaces. The constructor fixes target and kind, and
 * each interface method casts target to the type it needs, branching on kind where the method has
 * a switch. Some branches only forward to a static helper. Others do the work inline, such as
 * resolving a multi-factor sign-in from a message list, posting a gzip JSON request over HTTP,
 * grouping cursor rows, running store transactions, scheduling a token refresh and finishing a
 * report upload. Any kind not named in a switch falls to its default branch, so pairing a kind
 * with the wrong target fails with ClassCastException.
 */
package unnamed;

import D.w_2;

import E.p_2;
import E.u_2;

import E1.O_2;
import E1.P_2;

import I0.D_2;
import I0.l_2;

import J.h;

import K.k_2;
import K.m_2;

import M2.J_2;
import M2.g_2;
import M2.o_2;
import M2.q_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.processing.f;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.MultiFactorAssertion;
import com.google.firebase.auth.MultiFactorResolver;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneMultiFactorAssertion;
import com.google.firebase.auth.TotpMultiFactorAssertion;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzal;
import com.google.firebase.auth.internal.zzam;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Provider;
import com.unity3d.ads.IUnityAdsTokenListener;

import app.dispatch.f0_2;
import app.dispatch.s_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.ads.A_2;

import org.json.JSONException;
import org.json.JSONObject;

import t0.n_2;

import z1.i_2;

// One class for many callbacks; "kind" selects which callback an instance represents.
public final class CallbackDispatcher
   implements F2.b_2,
   CallbackToFutureAdapter.Resolver,
   Interpolator,
   InputConnectionCompat.OnCommitContentListener,
   com.applovin.impl.sdk.c_2.b_2,
   IUnityAdsTokenListener,
   L.a,
   k_2,
   SuccessContinuation,
   e1.a,
   Continuation,
   B.e,
   F2.c_2 {
   /**
    * Set once in the constructor. Each switch sends values it does not list to its default branch.
    */
   public final int kind;
   /**
    * The object every callback casts and acts on. Its expected type depends on both the method
    * called and kind.
    */
   public final Object target;

   public CallbackDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Ignores kind and passes target along with the event to a static helper.
    */
   @Override
   public final void a(com.applovin.impl.sdk.c_2.a event) {
      com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2)this.target, event);
   }

   /**
    * Kind 0 replies with a list built from the target's result. If that throws, it replies with
    * three strings instead: the class name, the error text, and the cause with its stack trace.
    * Every other kind treats message as the arguments for resolving a multi-factor sign-in.
    */
   @Override
   public final void a(Object message, l_2 reply) {
      switch (this.kind) {
         case 0: {
            e api = (e)this.target;
            List list;

            try {
               list = k3.d_2.J(((l4.a)api).a());
            } catch (Throwable error) {
               list = k3.d_2.K(new String[]{
                  error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)
               });
            }

            reply.b(list);
            return;
         }
         default: {
            q_2 api = (q_2)this.target;
            ArrayList wrapped = new ArrayList<>();
            // The message must be a list with at least three entries: the resolver id, a phone
            // assertion that may be null, and an assertion id that is used only when the phone
            // assertion is null.
            ArrayList args = (ArrayList)message;
            String resolverId = (String)args.get(0);
            J_2 phoneAssertion = (J_2)args.get(1);
            String assertionId = (String)args.get(2);
            o_2 result = new o_2(wrapped, reply, 9);
            ((g_2)api).getClass();
            // Resolvers are looked up by id in a static map. An unknown id completes result with a
            // "Resolver not found" error instead of throwing.
            MultiFactorResolver resolver = (MultiFactorResolver)g_2.c.get(resolverId);
            if (resolver == null) {
               result.a(h0.b_2.Y(new Exception("Resolver not found")));
            } else {
               MultiFactorAssertion assertion;
               // A phone assertion in the message becomes a new credential built from its two
               // fields. Otherwise a stored assertion is fetched by id; if that lookup gives null,
               // the checkNotNull below throws.
               if (phoneAssertion != null) {
                  PhoneAuthCredential credential = PhoneAuthCredential.I(phoneAssertion.a, phoneAssertion.b);
                  Preconditions.checkNotNull(credential);
                  assertion = new PhoneMultiFactorAssertion(credential);
               } else {
                  assertion = (MultiFactorAssertion)g_2.d.get(assertionId);
               }

               zzal resolverImpl = (zzal)resolver;
               FirebaseAuth auth = FirebaseAuth.getInstance(FirebaseApp.f(resolverImpl.c));

               Preconditions.checkNotNull(assertion);
               zzam session = resolverImpl.b;
               Preconditions.checkNotNull(session);
               boolean isPhone = assertion instanceof PhoneMultiFactorAssertion;
               zzaf user = resolverImpl.e;
               Task task;
               // Phone and TOTP assertions take different calls, and only the TOTP call passes the
               // auth tenant id. Any other assertion type throws IllegalArgumentException. Both
               // paths need a non-empty session id, or checkNotEmpty throws.
               if (isPhone) {
                  PhoneMultiFactorAssertion phone = (PhoneMultiFactorAssertion)assertion;
                  String sessionId = Preconditions.checkNotEmpty(session.b);
                  A0.d_2 callback = new A0.d_2(auth);
                  task = auth.e.zza(auth.a_3, user, phone, sessionId, callback);
               } else {
                  if (!(assertion instanceof TotpMultiFactorAssertion)) {
                     throw new IllegalArgumentException("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.");
                  }

                  TotpMultiFactorAssertion totp = (TotpMultiFactorAssertion)assertion;
                  String sessionId = Preconditions.checkNotEmpty(session.b);
                  String tenantId = auth.k;
                  A0.d_2 callback = new A0.d_2(auth);
                  task = auth.e.zza(auth.a_3, user, totp, sessionId, tenantId, callback);
               }

               // The sign-in task goes through a continuation, and its completion is reported
               // through result, which wraps the reply.
               task.continueWithTask(new s_2(resolverImpl, 20)).addOnCompleteListener(new M2.b_2(result, 15));
            }

            return;
         }
      }
   }

   @Override
   public final Object apply(Object input) {
      // Any throwable, including a checked IOException from the network code, is rethrown
      // unchecked through sneakyThrow.
      try {
         switch (kind) {
            // POSTs the request body as gzip-compressed JSON. The outcome becomes a response of
            // status code, optional redirect URL and wait value.
            case 8: {
               C.d_2 backend = (C.d_2)target;
               C.b_2 request = (C.b_2)input;
               backend.getClass();
               URL url = request.a;
               String tag = p_2.h("CctTransportBackend");
               if (Log.isLoggable(tag, Log.INFO)) {
                  Log.i(tag, String.format("Making request to: %s", url));
               }

               HttpURLConnection connection = (HttpURLConnection)request.a.openConnection();
               // The connect timeout is fixed at 30 seconds; the read timeout comes from the
               // backend's g field.
               connection.setConnectTimeout(30000);
               connection.setReadTimeout(backend.g);
               connection.setDoOutput(true);
               // Redirects are not followed, so 301, 302 and 307 reach the caller together with
               // their Location URL.
               connection.setInstanceFollowRedirects(false);
               connection.setRequestMethod("POST");
               connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
               connection.setRequestProperty("Content-Encoding", "gzip");
               connection.setRequestProperty("Content-Type", "application/json");
               connection.setRequestProperty("Accept-Encoding", "gzip");
               String apiKey = request.c;
               // The API key header is sent only when the request carries one.
               if (apiKey != null) {
                  connection.setRequestProperty("X-Goog-Api-Key", apiKey);
               }

               // Connection failures become a made-up 500 response and encoding or other write
               // failures a made-up 400, both with no URL and zero wait. ConnectException and
               // UnknownHostException are IOExceptions, so they must be caught first to map to
               // 500. Closing the gzip stream before reading the response writes out its trailer.
               try (OutputStream outputStream = connection.getOutputStream();
                    OutputStream stream = new GZIPOutputStream(outputStream)) {
                  backend.a_3.m(request.b, new BufferedWriter(new OutputStreamWriter(stream)));
               } catch (ConnectException | UnknownHostException error) {
                  p_2.g("CctTransportBackend", "Couldn't open connection, returning with 500", error);
                  return new C.c_2(500, null, 0L);
               } catch (EncodingException | IOException error) {
                  p_2.g("CctTransportBackend", "Couldn't encode request, returning with 400", error);
                  return new C.c_2(400, null, 0L);
               }

               int responseCode = connection.getResponseCode();
               String statusTag = p_2.h("CctTransportBackend");
               if (Log.isLoggable(statusTag, Log.INFO)) {
                  Log.i(statusTag, String.format("Status Code: %d", responseCode));
               }

               p_2.f("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
               p_2.f("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
               // For example, 200 reads the body, gunzipping only when the response declares gzip,
               // and takes the wait value from it. 404 returns at once with zero wait. 302 skips
               // this block and reads Location.
               if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                  if (responseCode != 200) {
                     return new C.c_2(responseCode, null, 0L);
                  }

                  try (InputStream inputStream = connection.getInputStream();
                       InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                          ? new GZIPInputStream(inputStream)
                          : inputStream) {
                     long nextRequestWaitMillis = w_2.a(new BufferedReader(new InputStreamReader(stream))).a;
                     return new C.c_2(responseCode, null, nextRequestWaitMillis);
                  }
               }

               String location = connection.getHeaderField("Location");
               // If Location is absent or invalid, new URL throws, and the exception escapes
               // through sneakyThrow.
               return new C.c_2(responseCode, new URL(location), 0L);
            }
            // Groups cursor rows into the target map, keyed by the long in column 0. A set is
            // created the first time an id appears. Each row adds a pair built from columns 1 and
            // 2, so rows with the same id build up in one set. Returns null; the map itself is the
            // output.
            case 15: {
               Map map = (Map)target;
               Cursor cursor = (Cursor)input;
               B.c_2 encoding = m_2.f;

               while (cursor.moveToNext()) {
                  long id = cursor.getLong(0);
                  Set set = (Set)map.get(id);
                  if (set == null) {
                     set = new HashSet<>();
                     map.put(id, set);
                  }

                  set.add(new K.l_2(cursor.getString(1), cursor.getString(2)));
               }

               return null;
            }
            // Encodes the event as a JSON string, logs its type name, and returns the string's
            // bytes.
            default: {
               E1.l_2 logger = (E1.l_2)target;
               O_2 event = (O_2)input;
               logger.getClass();
               String json = P_2.b.l(event);
               k3.d_2.g(json, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
               Log.d("EventGDTLogger", "Session Event Type: " + event.a.name());
               byte[] bytes = json.getBytes(E3.a.a);
               k3.d_2.g(bytes, "getBytes(...)");
               return bytes;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Kinds 1 and 2 choose their own targets. Every other kind treats target as an AudioSource.
      switch (kind) {
         case 1:
            return CameraRepository.b((CameraRepository)target, completer);
         case 2:
            return LiveDataObservable.a((LiveDataObservable)target, completer);
         default:
            return AudioSource.a((AudioSource)target, completer);
      }
   }

   @Override
   public final void b(Object reply) {
      // Ignores kind. Target is another dispatcher, and that dispatcher's own target receives the
      // flag. A null reply or unreadable JSON is reported as not handled.
      CallbackDispatcher owner = (CallbackDispatcher)this.target;
      boolean handled = false;
      if (reply != null) {
         try {
            handled = ((JSONObject)reply).getBoolean("handled");
         } catch (JSONException error) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + error);
         }
      }

      ((f0_2)owner.target).c(handled);
   }

   @Override
   public final void c(Provider provider) {
      switch (kind) {
         case 18: {
            // Stores the component taken from the provider into the native provider's holder and
            // logs this at debug level.
            F0.b_2 nativeProvider = (F0.b_2)target;
            nativeProvider.getClass();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
               Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
            }

            F0.a component = (F0.a)provider.get();
            nativeProvider.b.set(component);
            return;
         }
         default: {
            // Adds the subscriber to the set held by rollouts before attaching a success listener.
            // That listener runs on the executor held by rollouts and is given the task and the
            // subscriber.
            F0.c_2 subscriber = (F0.c_2)target;
            A_2 rollouts = ((i_2)(C1.a)provider.get()).b("firebase").k;
            ((Set)rollouts.e).add(subscriber);
            Task task = ((A1.e)rollouts.b).b();
            task.addOnSuccessListener((Executor)rollouts.d, new B1.b_2(rollouts, task, subscriber, 0));
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
               Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
            }

            return;
         }
      }
   }

   @Override
   public final Object execute() {
      switch (kind) {
         case 9: {
            // The cutoff is the value read from store.b minus store.d.d. For example, 10,000 minus
            // 3,000 gives 7,000, and the store operation runs with that cutoff.
            m_2 store = (m_2)(K.d_2)target;
            long cutoff = ((M.c_2)store.b).a() - store.d.d;
            Integer deleted = (Integer)store.s(new K.g_2(store, cutoff));
            // Calling getClass makes a null result throw NullPointerException here instead of
            // later.
            deleted.getClass();
            return deleted;
         }
         case 10: {
            m_2 store = (m_2)((J.g_2)target).i;
            store.getClass();
            store.s(new K.i_2(store, 0));
            return null;
         }
         case 11: {
            m_2 store = (m_2)(K.c_2)target;
            store.getClass();
            int unusedField = H.a.e;
            A_2 counts = new A_2(1);
            HashMap map = new HashMap<>();
            SQLiteDatabase database = store.d();
            // The query and the mapping run in one transaction. If either throws,
            // setTransactionSuccessful is skipped, so endTransaction in finally rolls the
            // transaction back.
            database.beginTransaction();

            H.a metrics;
            try {
               metrics = (H.a)m_2.F(
                  database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new f(store, map, counts)
               );
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return metrics;
         }
         default: {
            // Runs a store query and calls the job's c field once for each context returned, with
            // arguments 1 and false.
            h job = (h)target;
            m_2 store = (m_2)job.b;
            store.getClass();

            for (u_2 context : (Iterable<u_2>)store.s(new androidx.constraintlayout.core.state.a(12))) {
               ((J.c_2)job.c).a(context, 1, false);
            }

            return null;
         }
      }
   }

   /**
    * This callback and the next two ignore kind and pass target, cast to the type each one
    * expects, to a static helper.
    */
   @Override
   public final float getInterpolation(float value) {
      return Transition.d((String)this.target, value);
   }

   @Override
   public final boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle options) {
      return InputConnectionCompat.a((View)this.target, content, flags, options);
   }

   @Override
   public final void onUnityAdsTokenReady(String token) {
      UnityMediationAdapter.a((SignalCallbacks)this.target, token);
   }

   @Override
   public final Task then(Object value) {
      switch (this.kind) {
         // Wraps the token and runs a call on the executor in the installation's c field,
         // returning that task.
         case 16: {
            s0.c_2 installations = (s0.c_2)this.target;
            String token = (String)value;
            installations.getClass();
            i.c_2 tokenHolder = new i.c_2(token, 5);
            s0.b_2 call = new s0.b_2(0, installations, tokenHolder);
            return Tasks.call(installations.c, call);
         }
         case 17: {
            t0.e tokenProvider = (t0.e)this.target;
            q0.c_2 token = (q0.c_2)value;
            // Hands the new token to a job on the provider's executor, then records it as the
            // current token in m.
            tokenProvider.i.execute(new androidx.browser.trusted.d_2(27, tokenProvider, token));
            tokenProvider.m = token;
            n_2 refresher = tokenProvider.f;
            refresher.getClass();
            t0.b_2 defaultToken;
            if (token instanceof t0.b_2) {
               defaultToken = (t0.b_2)token;
            } else {
               defaultToken = t0.b_2.b(((t0.b_2)token).a);
            }

            // The refresh time is b plus half of c plus 300,000, capped at 60,000 before b + c.
            // Example: b=0 and c=3,600,000 give 2,100,000, which stays under 3,600,000. With
            // c=400,000 the sum is 500,000, so the time becomes 340,000.
            refresher.e = defaultToken.b + (long)(defaultToken.c * 0.5) + 300000L;
            long refreshAt = refresher.e;
            long expiresAt = defaultToken.b;
            expiresAt += defaultToken.c;
            if (refreshAt > expiresAt) {
               refresher.e = expiresAt - 60000L;
            }

            // The delay is the refresh time minus the current wall-clock time, so it comes out
            // negative once that time has passed.
            if (refresher.b()) {
               t0.h scheduler = refresher.a;
               refreshAt = refresher.e;
               refresher.b.getClass();
               scheduler.b(refreshAt - System.currentTimeMillis());
            }

            // Each listener in d gets its own new map holding the token string under the key
            // "token". Then each listener in c receives one shared result built from the token.
            for (L2.c_2 listener : (ArrayList<L2.c_2>)tokenProvider.d) {
               listener.getClass();
               HashMap map = new HashMap<>();
               map.put("token", ((t0.b_2)token).a);
               listener.a.c(map);
            }

            t0.c_2 result = t0.c_2.a(token);

            for (v0.a listener : (ArrayList<v0.a>)tokenProvider.c) {
               listener.a(result);
            }

            return Tasks.forResult(token);
         }
         default: {
            // Ignores the response and returns an already-completed task holding target.
            A1.i_2 result = (A1.i_2)this.target;
            A1.g_2 response = (A1.g_2)value;
            int[] codes = A1.k_2.k;
            return Tasks.forResult(result);
         }
      }
   }

   @Override
   public final Object then(Task task) throws Exception {
      switch (kind) {
         // Returns true only when the task succeeded. On success the report file is deleted; a
         // failed delete is only logged, and the result stays true.
         case 20: {
            ((N0.c_2)target).getClass();
            boolean enqueued;
            if (task.isSuccessful()) {
               I0.b_2 report = (I0.b_2)task.getResult();
               F0.d_2 logger = F0.d_2.a;
               logger.c("Crashlytics report successfully enqueued to DataTransport: " + report.b);
               File reportFile = report.c;
               if (reportFile.delete()) {
                  logger.c("Deleted report file: " + reportFile.getPath());
               } else {
                  logger.h("Crashlytics could not delete report file: " + reportFile.getPath(), null);
               }

               enqueued = true;
            } else {
               Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
               enqueued = false;
            }

            return enqueued;
         }
         case 21: {
            // Counts the latch down once and returns null, whether the task succeeded or not.
            CountDownLatch latch = (CountDownLatch)target;
            ExecutorService executor = D_2.a;
            latch.countDown();
            return null;
         }
         // Kind 22 returns the task made by the callable. Kind 23 runs the runnable and returns a
         // task already completed with null.
         case 22:
            return (Task)((Callable)target).call();
         case 23:
            ((Runnable)target).run();
            return Tasks.forResult(null);
         // Ignores the passed task. getResult on target throws unless that task has already
         // completed successfully.
         default:
            return (A1.s_2)((Task)target).getResult();
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
