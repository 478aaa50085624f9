/*
 * Prepares authentication request parameters in the background. A RequestHolder wraps the creq
 * value and context. Each execute call packs this object, and optionally an ephemeral key, into an
 * argument array for invoke. invoke then either releases the holder or builds a task from the
 * holder and key and submits it to this instance's thread pool. The task's result goes to the
 * supplied callback through CallbackTask.
 */
package atd.d;

import atd.a.BuildConfig;
import atd.model.EphemeralKey;
import atd.guard.GuardKeys;
import atd.guard.GuardSeeds;
import atd.callback.ResultCallback;
import atd.callback.CallbackTask;
import atd.callback.CallbackKeys;
import atd.state.StateKeys;
import atd.check.CheckKeys;
import atd.check.CheckSeeds;
import atd.token.TokenKeys;
import atd.challenge.ChallengeKeys;
import atd.challenge.ChallengeStatusHandler;
import atd.protocol.ProtocolKeys;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AuthenticationRequestParameters {

    /**
     * Each instance owns its own pool, and core threads may time out after 60 idle seconds, so an
     * unused instance keeps no threads alive.
     */
    private final ExecutorService executor = newPool();

    private static ExecutorService newPool() {
        // Core and maximum size are both 3 and the queue is unbounded, so at most three tasks run
        // at once and further submissions wait in the queue rather than being rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private final ResultCallback<BuildConfig> callback;
    /**
     * Not final because releaseHolder sets it to null after releasing it.
     */
    private RequestHolder holder;

    public static int processId;
    public static int callCount;

    public AuthenticationRequestParameters(String creqValue, Object context, ResultCallback<BuildConfig> callback) {

        this.holder = new RequestHolder(creqValue, context);
        this.callback = callback;
    }


    // Opaque arithmetic over the key arguments decides whether the holder is released or a task is submitted.
    public static Object invoke(int n, int m, int depth, int idx, Object[] args, int sig0, int sig1) {

        int notM = ~m;
        int orMix = depth | sig0 | notM;
        int notDepth = ~depth;
        int notSig0OrNotM = ~sig0 | notM;
        int termB = ~notSig0OrNotM | notDepth;
        int termC = ~(sig0 | (notM | notDepth)) | ~(notSig0OrNotM | depth);
        int linear = m + depth + sig1 + 2053704882 * n + -167119771 * idx;
        int linearSquared = linear * linear;
        int mixed = m * -1228230693 - 288632672 + depth * -1228230521 + orMix * -86 + termB * 86 + termC * 86
                + sig1 * -1228230607 + n * 927583762 + idx * -1784727723 + linearSquared * 1163984896;

        if (-385660469 * m - 1543503872 + 1501345335 * depth + 1203980746 * orMix + termB * -1203980746
                + -1203980746 * termC + -1589641216 * sig1 + 511705088 * n + -1639972864 * idx
                + 1278279680 * linearSquared + mixed * mixed * 992935936
            != 1)
        {
            return releaseHolder(args);
        } else {
            return submitTask(args);
        }
    }


    private static Object submitTask(Object[] parameters) {
        AuthenticationRequestParameters authenticationRequestParameters = (AuthenticationRequestParameters) parameters[0];
        EphemeralKey ephemeralPublicKey = (EphemeralKey) parameters[1];

        // The array is rebuilt so createTask receives the holder rather than the outer object,
        // with the key kept in second place.
        parameters = new Object[]{ authenticationRequestParameters.holder, ephemeralPublicKey };
        int numberType = CheckSeeds.shared.seedValue();
        int uint60 = ChallengeKeys.shared.challengeValue();
        int typeCast = StateKeys.shared.stateValue();
        Callable callable = (Callable) RequestHolder.createTask(GuardKeys.shared.guardValue(), 284544196, parameters, numberType, typeCast, uint60, -284544195);

        // Pairing the callable with this instance's callback lets the BuildConfig result reach the
        // caller once the pool runs the task.
        CallbackTask task = new CallbackTask<BuildConfig>(authenticationRequestParameters.callback, callable);
        authenticationRequestParameters.executor.submit(task);
        return null;
    }


    private static Object releaseHolder(Object[] parameters) {
        AuthenticationRequestParameters authenticationRequestParameters = (AuthenticationRequestParameters) parameters[0];

        // Clearing the field after release makes a repeated call a no-op instead of releasing the
        // same holder twice.
        if (authenticationRequestParameters.holder != null) {

            authenticationRequestParameters.holder.release();
            authenticationRequestParameters.holder = null;
        }

        return null;
    }


    // Caches the process id and refreshes it once every 9,256,736 calls.
    public static int nextProcessId() {

        // Because of the post-increment, the first call (callCount 0) reads the pid, and the next
        // read happens when the old count reaches 9,256,736. If the count overflows to negative
        // values, only exact zero remainders trigger a refresh.
        if (callCount++ % 9_256_736 == 0) {
            processId = android.os.Process.myPid();
        }

        return processId;
    }

    public final void execute() {
        // Carries only this instance, which is all the release path reads.
        Object[] args = new Object[1];
        args[0] = this;
        int numberType = CheckKeys.shared.checkValue();
        int int8 = ProtocolKeys.shared.protocolValue();

        invoke(ChallengeStatusHandler.shared.handlerValue(), 2115378405, -2115378405, CheckKeys.shared.checkValue(), args, numberType, int8);
    }


    public final void execute(EphemeralKey ephemeralPublicKey) {
        // Holds this instance and the key in the order submitTask reads them.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = ephemeralPublicKey;
        int typeCast = ChallengeStatusHandler.shared.handlerValue();
        int numberType = TokenKeys.shared.tokenValue();
        int int32 = CallbackKeys.callbackValue();
        int numberType2 = GuardSeeds.shared.guardSeedValue();

        invoke(int32, -981149045, 981149046, numberType2, args, typeCast, numberType);
    }
}
