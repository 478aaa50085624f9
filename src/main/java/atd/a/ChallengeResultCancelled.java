/*
 * Holds three optional issuer-image strings (medium, high and extra-high density) that are read
 * from a JSON object and carried across Android Parcels. fromJson gets a nested JsonObject for a
 * data element and passes it to the private constructor, which reads the three fields and rejects
 * the object when all three are null. Parcel reads and getDataValue go through dispatch, which
 * derives a selector from its integer arguments and calls readNullableString or getDataValueFrom;
 * the CREATOR routes the same way through creatorDispatch. Most methods advance shared static
 * counter/state pairs modulo 128 and branch on the parity of the sum. Error messages come from
 * decodeString, which uses the static encodedWords table filled in the static initializer.
 */
package atd.a;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import atd.challenge.ChallengeResultCompleted;
import atd.challenge.TransactionKeys;
import atd.common.ChallengeResult;
import atd.common.DeviceKeys;
import atd.crypto.CipherState;
import atd.errors.ErrorCode;
import atd.exceptions.ValidationException;
import atd.internal.StatusKeys;
import atd.keys.ButtonKey;
import atd.keys.ButtonSeed;
import atd.keys.ExpandableInfoKey;
import atd.keys.ExpandableInfoSeed;
import atd.keys.LabelSeed;
import atd.keys.ScreenKey;
import atd.keys.SelectionItemKey;
import atd.keys.SelectionItemSeed;
import atd.keys.TextBoxKey;
import atd.keys.TextBoxSeed;
import atd.keys.ToolbarSeed;
import atd.keys.ToolbarTitleSeed;
import atd.parsing.BuildConfig;
import atd.parsing.ChallengeResultError;
import atd.protocol.DataElement;
import atd.protocol.ErrorMessage;
import atd.protocol.FieldResult;
import atd.reflect.MethodCache;
import atd.support.ReferenceKeys;
import atd.util.TransactionSeeds;

import java.lang.reflect.Method;
import java.util.Objects;

import kotlinx.serialization.json.JsonObject;

public final class ChallengeResultCancelled implements Parcelable {
    /**
     * Byte table that decodeEncodedString walks. It is assigned by initKeys, which the static
     * initializer runs first.
     */
    private static byte[] keyTable;
    private static int keySeed;
    /**
     * Words that decodeString turns into cipher round keys through a reflected int-to-int call.
     * They are assigned by initEncodedWords.
     */
    private static int[] encodedWords;
    /**
     * Each counter/state pair is stepped by adding a constant and reducing modulo 128, and many
     * branches test the parity of that sum. For example, callState 1 plus 3 gives 4, so
     * callCounter becomes 4 and the sum is even.
     */
    private static int decodeCounter;
    private static int decodeState;
    private static int initCounter;
    private static int initState;
    private static int callCounter;
    private static int callState;
    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel. Both of its public
     * methods hand off to creatorDispatch.
     */
    public static final Parcelable.Creator<ChallengeResultCancelled> CREATOR;
    /**
     * Value of ISSUER_IMAGE_MEDIUM. It is the first string written to and read from a Parcel.
     */
    private String referenceNumber;
    /**
     * Value of ISSUER_IMAGE_HIGH. It is the second string in Parcel order.
     */
    private String appId;
    /**
     * Value of ISSUER_IMAGE_EXTRA_HIGH. It is the third string in Parcel order.
     */
    private String dataValue;

    static {
        // The key table and word table must be set before anything can decode text, so they are
        // filled before the counters and before CREATOR.
        initKeys();
        decodeCounter = 0;
        decodeState = 1;
        initCounter = 0;
        initState = 1;
        callCounter = 0;
        callState = 1;
        initEncodedWords();
        CREATOR = new Parcelable.Creator() {
            // These counters belong to the creator alone and do not touch the outer class's static
            // counters.
            private static int creatorState = 1;
            private static int creatorCounter;

            // Routes to a creator operation picked from the mixed arguments.
            public static Object creatorDispatch(int noise, int opcodeBase, int opcodeOffset, Object[] args, int scale,
                    int shift, int mask) {
                // The selector is a wrapping 32-bit polynomial over all seven arguments. Callers
                // pick opcodeBase and opcodeOffset so that their sums are 3, 2, 1 or 0, and these
                // match the argument shape each branch casts.
                int notOffset = ~opcodeOffset;
                int notScale = ~scale;
                int baseTerm = ~(~opcodeBase | opcodeOffset);
                int orTerm = ~(notOffset | notScale) | baseTerm | ~(opcodeOffset | scale);
                int mixTerm = ~(scale | opcodeBase) | ~(notOffset | opcodeBase);
                int maskTerm = notScale | baseTerm;
                // Every argument feeds this sum, so its square and the later products all depend
                // on the key values that callers pass in.
                int sum = opcodeBase + opcodeOffset + noise + 793188503 * mask + 2090109681 * shift;
                int square = sum * sum;
                int hash = opcodeBase * 1389925299 - 652765764 + opcodeOffset * 1389927018 + orTerm * 573
                        + mixTerm * -1146 + maskTerm * 573 + noise * 1389926445 + mask * -1551828341
                        + shift * -2047638435 + square * 1214709760;
                int opcode = 837707615 * opcodeBase + 1286602752 + -1676358574 * opcodeOffset
                        + orTerm * -838022063 + 1676044126 * mixTerm + -838022063 * maskTerm + -838336512 * noise
                        + 1186463744 * mask + 1166540800 * shift + -1956446208 * square + hash * hash * 445972480;
                // Selector 1 expects args[0] to be a bare size and allocates the array directly.
                if (opcode != 1) {
                    if (opcode != 2) {
                        if (opcode != 3) {
                            // Any other selector expects args of the form {creator, size}, which
                            // is the shape newArray builds.
                            return newArrayFrom(args);
                        }
                        // Selector 3 expects args[0] to be the Parcel and builds the instance with
                        // the Parcel constructor.
                        Parcel parcel = (Parcel) args[0];
                        int zero = 2 % 2;
                        ChallengeResultCancelled cancelled = new ChallengeResultCancelled(parcel);
                        int counter = creatorCounter;
                        int xored = counter ^ 7;
                        // This carry trick adds without a plain +: 2*(a|b) - (a^b) equals a+b. So
                        // next is counter + 7; for example, counter 0 gives 7 and creatorState 7.
                        int carry = -(-((counter & 7) << 1));
                        int next = ((xored | carry) << 1) - (carry ^ xored);
                        creatorState = next % 128;
                        int parity = next % 2;
                        return cancelled;
                    }
                    // Selector 2 receives {creator, parcel} from createFromParcel. It
                    // re-dispatches with a one-element array whose base and offset sum to 3, so
                    // the Parcel lands in args[0] for the constructing branch.
                    Parcelable.Creator creator = (Parcelable.Creator) args[0];
                    Object[] parcelArgs = {(Parcel) args[1]};
                    int zero = 2 % 2;
                    int next = creatorCounter + 111;
                    creatorState = next % 128;
                    int parity = next % 2;
                    int appKey = TransactionKeys.AppKey.authKey();
                    int completedKey = ChallengeResultCompleted.CompletedKey.deviceKey();
                    int buttonSeed = ButtonSeed.authKey();
                    ChallengeResultCancelled cancelled = (ChallengeResultCancelled) creatorDispatch(completedKey,
                            1625514621, -1625514618, parcelArgs, appKey, LabelSeed.deviceKey(), buttonSeed);
                    // The creator counters are advanced after the nested call returns, so the
                    // nested call sees the state that was set just before it.
                    int after = creatorState + 17;
                    creatorCounter = after % 128;
                    int afterParity = after % 2;
                    return cancelled;
                }
                return allocateArray(args);
            }

            // Unwraps the size from newArray's {creator, size} arguments and re-dispatches with
            // just {size}, using a base and offset that sum to 1, so allocateArray does the
            // allocation.
            private static Object newArrayFrom(Object[] args) {
                Parcelable.Creator creator = (Parcelable.Creator) args[0];
                int size = ((Number) args[1]).intValue();
                int zero = 2 % 2;
                int next = creatorCounter + 125;
                creatorState = next % 128;
                int parity = next % 2;
                Integer boxedSize = size;
                if (parity != 0) {
                    Object[] sizeArgs = {boxedSize};
                    int buttonKey = ButtonKey.deviceKey();
                    int errorKey = ChallengeResultError.ErrorKey.deviceKey();
                    int errorKeyAgain = ChallengeResultError.ErrorKey.deviceKey();
                    ChallengeResultCancelled[] array = (ChallengeResultCancelled[]) creatorDispatch(errorKey,
                            445210803, -445210802, sizeArgs, buttonKey, TransactionKeys.AppKey.authKey(),
                            errorKeyAgain);
                    int state = creatorState;
                    int masked = state & 0x47;
                    // This evaluates to state + 0x47, because (state|0x47) - (state^0x47) equals
                    // state&0x47. For example, state 1 gives 72.
                    int sum = ((state ^ 0x47 | masked) << 1) - ((state | 0x47) & ~masked);
                    creatorCounter = sum % 128;
                    int sumParity = sum % 2;
                    return array;
                }
                Object[] sizeArgs = {boxedSize};
                int buttonKey = ButtonKey.deviceKey();
                int errorKey = ChallengeResultError.ErrorKey.deviceKey();
                int errorKeyAgain = ChallengeResultError.ErrorKey.deviceKey();
                ChallengeResultCancelled[] array = (ChallengeResultCancelled[]) creatorDispatch(errorKey,
                        445210803, -445210802, sizeArgs, buttonKey, TransactionKeys.AppKey.authKey(), errorKeyAgain);
                throw null;
            }

            // Allocates an array of nulls of the requested length. A negative size raises
            // NegativeArraySizeException from the array creation.
            private static Object allocateArray(Object[] args) {
                int size = ((Number) args[0]).intValue();
                int zero = 2 % 2;
                int state = creatorState;
                // xored plus carry, combined through (a&b)+(a|b), equals state + 0x19. For
                // example, creatorState 1 gives 26, which is even, so the array is returned.
                int xored = state & ~0x19 | ~state & 0x19;
                int carry = (state & 0x19) << 1;
                int sum = (xored & carry) + (carry | xored);
                creatorCounter = sum % 128;
                int parity = sum % 2;
                ChallengeResultCancelled[] array = new ChallengeResultCancelled[size];
                if (parity != 0) {
                    throw null;
                }
                return array;
            }

            // Packs {this, parcel} and dispatches with a base and offset that sum to 2, which
            // leads through the creator branch to the Parcel constructor.
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Object[] args = {this, parcel};
                int errorKey = ChallengeResultError.ErrorKey.deviceKey();
                int textBoxKey = TextBoxKey.authKey();
                int completedKey = ChallengeResultCompleted.CompletedKey.deviceKey();
                return creatorDispatch(textBoxKey, 1391574118, -1391574116, args, errorKey, ButtonKey.deviceKey(),
                        completedKey);
            }

            // Packs {this, size} and dispatches with a base and offset that sum to 0, so the
            // fallback branch unwraps the size.
            @Override
            public final Object[] newArray(int size) {
                Object[] args = {this, size};
                int errorKey = ChallengeResultError.ErrorKey.deviceKey();
                int buttonSeed = ButtonSeed.authKey();
                int errorKeyAgain = ChallengeResultError.ErrorKey.deviceKey();
                return (Object[]) creatorDispatch(buttonSeed, 285623845, -285623845, args, errorKey,
                        DeviceKeys.DeviceKey.deviceKey(), errorKeyAgain);
            }

            // Sends a bare {size} with a base and offset that sum to 1, which goes straight to
            // allocateArray.
            private static ChallengeResultCancelled[] newArrayOfSize(int size) {
                Object[] args = {size};
                int buttonKey = ButtonKey.deviceKey();
                int errorKey = ChallengeResultError.ErrorKey.deviceKey();
                int errorKeyAgain = ChallengeResultError.ErrorKey.deviceKey();
                return (ChallengeResultCancelled[]) creatorDispatch(errorKey, 445210803, -445210802, args, buttonKey,
                        TransactionKeys.AppKey.authKey(), errorKeyAgain);
            }

            // Sends a bare {parcel} with a base and offset that sum to 3, which goes straight to
            // the Parcel constructor.
            private static ChallengeResultCancelled createFromParcelArgs(Parcel parcel) {
                Object[] args = {parcel};
                int appKey = TransactionKeys.AppKey.authKey();
                int completedKey = ChallengeResultCompleted.CompletedKey.deviceKey();
                int buttonSeed = ButtonSeed.authKey();
                return (ChallengeResultCancelled) creatorDispatch(completedKey, 1625514621, -1625514618, args,
                        appKey, LabelSeed.deviceKey(), buttonSeed);
            }
        };
        // initCounter is 0 here, so next is 115. The sum is odd, initState becomes 115 and class
        // initialization completes.
        int next = initCounter + 115;
        initState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Routes to a field accessor picked from the mixed arguments.
    public static Object dispatch(int noise, Object[] args, int scale, int shift, int mask, int opcodeBase,
            int opcodeOffset) {
        // The selector is derived the same way as in creatorDispatch. The Parcel readers pass
        // -396101657 and 396101658 (sum 1), and getDataValue passes -1599329248 and 1599329248
        // (sum 0).
        int notOffset = ~opcodeOffset;
        int notMask = ~mask;
        int orTerm = ~(notOffset | notMask) | opcodeBase;
        int maskTerm = mask | notOffset;
        int mixTerm = ~(mask | opcodeBase) | (~(notOffset | ~opcodeBase | notMask) | ~(opcodeBase | opcodeOffset));
        int sum = opcodeBase + opcodeOffset + shift + 764943627 * noise + 189947931 * scale;
        int square = sum * sum;
        int hash = opcodeBase * 1860537600 + 224780607 + opcodeOffset * 1860537600 + orTerm * 1034
                + maskTerm * -517 + mixTerm * 517 + shift * 1860538117 + noise * -1861700041 + scale * -831392377
                + square * 995229696;
        if (opcodeBase * -973936384 - 801505280 + -973936384 * opcodeOffset + 1838296578 * orTerm
                + 1228335359 * maskTerm + -1228335359 * mixTerm + 2092695552 * shift + -1475084288 * noise
                + -1479278592 * scale + -626393088 * square + hash * hash * 1053163520 != 1) {
            // Any selector other than 1 treats args[0] as an instance and returns its dataValue.
            return getDataValueFrom(args);
        }
        // Selector 1 treats args[0] as a Parcel and reads one string, turning an empty string into
        // null.
        return readNullableString(args);
    }

    /**
     * Returns null when the element has no nested object. Otherwise it builds an instance from
     * that object. A ValidationException from the constructor is replaced by a new one that
     * carries the element's field name, DATA_ELEMENT_INVALID_FORMAT and
     * MESSAGE_FIELD_INVALID_FORMAT.
     */
    public static ChallengeResultCancelled fromJson(JsonObject jsonObject, DataElement element)
            throws ValidationException {
        int zero = 2 % 2;
        // With the initial callState of 1, next is 4, which is even, so the main parsing branch
        // runs.
        int next = callState + 3;
        callCounter = next % 128;
        ValidationException failure;
        // The labelled block lets a constructor failure jump past the normal returns to the
        // message-building code that follows the block.
        parse: {
            if (next % 2 == 0) {
                Object[] args = {jsonObject, element};
                int resultKey = ChallengeResult.ResultKey.transactionKey();
                int referenceKey = ReferenceKeys.ReferenceKey.appKey();
                int transactionSeed = TransactionSeeds.TransactionSeed.transactionKey();
                // BuildConfig.dispatch gets the pair {jsonObject, element} and returns a
                // FieldResult. Its value is cast to JsonObject, so a value of another type would
                // fail with a ClassCastException here.
                JsonObject images = (JsonObject) ((FieldResult) BuildConfig.dispatch(127036059, -127036057,
                        referenceKey, args, StatusKeys.StatusKey.appKey(), resultKey, transactionSeed)).value();
                if (images != null) {
                    ChallengeResultCancelled cancelled;
                    try {
                        cancelled = new ChallengeResultCancelled(images);
                    } catch (ValidationException e) {
                        // Only the fact of the failure is used afterwards. The exception that gets
                        // thrown is built fresh with the element attached.
                        failure = e;
                        break parse;
                    }
                    int after = callState + 5;
                    callCounter = after % 128;
                    if (after % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return cancelled;
                }
                return null;
            }
            Object[] args = {jsonObject, element};
            int resultKey = ChallengeResult.ResultKey.transactionKey();
            int referenceKey = ReferenceKeys.ReferenceKey.appKey();
            int transactionSeed = TransactionSeeds.TransactionSeed.transactionKey();
            JsonObject images = (JsonObject) ((FieldResult) BuildConfig.dispatch(127036059, -127036057,
                    referenceKey, args, StatusKeys.StatusKey.appKey(), resultKey, transactionSeed)).value();
            throw null;
        }
        // The message is a decoded prefix followed by the element's field name.
        StringBuilder builder = new StringBuilder();
        int[] encoded = {};
        int length = (byte) KeyEvent.getModifierMetaStateMask() + 26;
        Object[] decoded = new Object[1];
        decodeString(encoded, length, decoded);
        String message = builder.append(((String) decoded[0]).intern()).append(element.getFieldName()).toString();
        ErrorCode code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT;
        ErrorMessage errorMessage = ErrorMessage.MESSAGE_FIELD_INVALID_FORMAT;
        throw new ValidationException(message, code, errorMessage, element);
    }

    /**
     * Each of the three fields may be absent, but at least one must be present. For example, a
     * JSON object with only ISSUER_IMAGE_HIGH gives appId a value, leaves the other two fields
     * null and passes the check.
     */
    private ChallengeResultCancelled(JsonObject jsonObject) throws ValidationException {
        this.referenceNumber = (String) BuildConfig.readField(jsonObject, DataElement.ISSUER_IMAGE_MEDIUM).value();
        this.appId = (String) BuildConfig.readField(jsonObject, DataElement.ISSUER_IMAGE_HIGH).value();
        // The chained assignment stores the extra-high value in the field and also in a local
        // variable for the presence check.
        String extraHigh = this.dataValue = (String) BuildConfig.readField(jsonObject,
                DataElement.ISSUER_IMAGE_EXTRA_HIGH).value();
        if (this.referenceNumber == null && this.appId == null && extraHigh == null) {
            int[] encoded = {};
            float maxVolume = AudioTrack.getMaxVolume();
            // The decoded length is 23 plus the sign of AudioTrack's maximum volume (-1, 0 or 1).
            int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 23;
            Object[] decoded = new Object[1];
            decodeString(encoded, length, decoded);
            String message = ((String) decoded[0]).intern();
            ErrorCode code = ErrorCode.DATA_ELEMENT_INVALID_FORMAT;
            // This failure uses MESSAGE_ISSUER_IMAGE_NO_DENSITY_PRESENT and, unlike the one in
            // fromJson, names no data element.
            ErrorMessage errorMessage = ErrorMessage.MESSAGE_ISSUER_IMAGE_NO_DENSITY_PRESENT;
            throw new ValidationException(message, code, errorMessage);
        }
    }

    // Decodes a block-ciphered string into outRef[0].
    private static void decodeString(int[] input, int length, Object[] outRef) {
        try {
            int zero = 2 % 2;
            // CipherState carries the block index and the left and right 32-bit halves through the
            // rounds and into the reflected calls.
            CipherState state = new CipherState();
            char[] block = new char[4];
            // Each input int yields two 16-bit chars, so the output holds twice as many chars as
            // there are input ints.
            char[] output = new char[input.length * 2];
            // Each key word is passed through a reflected int-to-int method that is cached under a
            // fixed id and resolved only when the cache has no entry. Any failure breaks out and
            // is rethrown below.
            int[] keys = ChallengeResultCancelled.encodedWords;
            Throwable failure;
            decode: {
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] expanded = new int[keyCount];
                    for (int k = 0; k < keyCount; k++) {
                        int word = keys[k];
                        int value;
                        try {
                            Object[] callArgs = {word};
                            Object method = MethodCache.lookup(696886366);
                            if (method == null) {
                                method = MethodCache.resolve(24 - TextUtils.getOffsetAfter("", 0),
                                        (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 45744),
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 332, 646876281, false,
                                        "", new Class[]{int.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        expanded[k] = value;
                    }
                    keys = expanded;
                }
                // The round-key array takes its length from the converted keys. The rounds index
                // entries 0 to 17, so at least 18 words are needed.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                // The same source words are converted a second time, and this result is what gets
                // copied into roundKeys. The first pass only decides the array length.
                int[] source = ChallengeResultCancelled.encodedWords;
                if (source != null) {
                    int counter = decodeCounter;
                    int next = counter + 89;
                    decodeState = next % 128;
                    int parity = next % 2;
                    int sourceCount = source.length;
                    int[] converted = new int[sourceCount];
                    int after = counter + 67;
                    decodeState = after % 128;
                    int afterParity = after % 2;
                    for (int k = 0; k < sourceCount; k++) {
                        int step = decodeState + 63;
                        decodeCounter = step % 128;
                        int stepParity = step % 2;
                        int word = source[k];
                        int value;
                        try {
                            Object[] callArgs = {word};
                            Object method = MethodCache.lookup(696886366);
                            if (method == null) {
                                method = MethodCache.resolve(23 - TextUtils.lastIndexOf("", '0', 0, 0),
                                        (char) (45743 - ImageFormat.getBitsPerPixel(0)),
                                        (ViewConfiguration.getLongPressTimeout() >> 16) + 332, 646876281, false, "",
                                        new Class[]{int.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        converted[k] = value;
                    }
                    int done = decodeState + 83;
                    decodeCounter = done % 128;
                    int doneParity = done % 2;
                    source = converted;
                }
                System.arraycopy(source, 0, roundKeys, 0, keyCount);
                state.index = 0;
                // The body never changes state.index itself. The loop ends only when the index
                // reaches input.length, so progress depends on the reflected call made after each
                // block.
                blocks: while (true) {
                    if (state.index < input.length) {
                        // Two consecutive ints form one 64-bit block. Each int is split into high
                        // and low 16-bit chars and then reassembled into the left and right
                        // halves.
                        block[0] = (char) (input[state.index] >> 16);
                        block[1] = (char) input[state.index];
                        block[2] = (char) (input[state.index + 1] >> 16);
                        block[3] = (char) input[state.index + 1];
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // mixKeys is applied to the round keys both before and after each block,
                        // so a later block sees keys that earlier blocks have altered.
                        CipherState.mixKeys(roundKeys);
                        // Sixteen Feistel rounds follow. Each one XORs left with its round key,
                        // runs the round function, gets the new right half from a reflected call
                        // on the state, and then moves the old right half into left.
                        for (int round = 0; round < 16; round++) {
                            state.left ^= roundKeys[round];
                            int mixed = CipherState.roundFunction(state.left);
                            int value;
                            try {
                                Object[] callArgs = new Object[4];
                                callArgs[3] = state;
                                callArgs[2] = state;
                                callArgs[1] = mixed;
                                callArgs[0] = state;
                                Object method = MethodCache.lookup(2134950517);
                                if (method == null) {
                                    int nameLength = 35 - View.getDefaultSize(0, 0);
                                    char nameSeed = (char) (View.MeasureSpec.getMode(0) + 35812);
                                    int nameOffset = Color.red(0) + 1234;
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    method = MethodCache.resolve(nameLength, nameSeed, nameOffset, 1883761234, false,
                                            decodeEncodedString(first, second, (byte) second),
                                            new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                // The reflected method takes (state, mixed, state, state) and
                                // returns the int that becomes the new right half.
                                value = (Integer) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = value;
                        }
                        // These steps undo the final round's swap and then whiten the halves with
                        // round keys 16 and 17, in the usual Feistel output order.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= roundKeys[16];
                        state.left ^= roundKeys[17];
                        int leftOut = state.left;
                        int rightOut = state.right;
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        CipherState.mixKeys(roundKeys);
                        // Each block writes its four chars starting at index*2, which matches two
                        // input ints per block.
                        output[state.index * 2] = block[0];
                        output[state.index * 2 + 1] = block[1];
                        output[state.index * 2 + 2] = block[2];
                        output[state.index * 2 + 3] = block[3];
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = state;
                            callArgs[0] = state;
                            Object method = MethodCache.lookup(579506738);
                            if (method == null) {
                                method = MethodCache.resolve(30 - (android.os.Process.myTid() >> 22),
                                        (char) KeyEvent.keyCodeFromString(""),
                                        (ViewConfiguration.getLongPressTimeout() >> 16) + 458, 764262933, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, callArgs);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Only the first length chars become the result, so padding past length in the
                    // last block is dropped.
                    outRef[0] = new String(output, 0, length);
                    return;
                }
            }
            // Reflection wraps thrown exceptions in InvocationTargetException, so the inner cause
            // is rethrown when there is one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them. Each dispatch uses a
     * base and offset that sum to 1, so every read goes through readNullableString and an empty
     * string comes back as null.
     */
    protected ChallengeResultCancelled(Parcel parcel) {
        Object[] args = {parcel};
        int selectionKey = SelectionItemKey.deviceKey();
        int expandableKey = ExpandableInfoKey.deviceKey();
        this.referenceNumber = (String) dispatch(ExpandableInfoSeed.authKey(), args, ScreenKey.referenceKey(),
                expandableKey, selectionKey, -396101657, 396101658);
        Object[] secondArgs = {parcel};
        int secondSelectionKey = SelectionItemKey.deviceKey();
        int secondExpandableKey = ExpandableInfoKey.deviceKey();
        this.appId = (String) dispatch(ExpandableInfoSeed.authKey(), secondArgs, ScreenKey.referenceKey(),
                secondExpandableKey, secondSelectionKey, -396101657, 396101658);
        Object[] thirdArgs = {parcel};
        int thirdSelectionKey = SelectionItemKey.deviceKey();
        int thirdExpandableKey = ExpandableInfoKey.deviceKey();
        this.dataValue = (String) dispatch(ExpandableInfoSeed.authKey(), thirdArgs, ScreenKey.referenceKey(),
                thirdExpandableKey, thirdSelectionKey, -396101657, 396101658);
    }

    /**
     * Two instances are equal when they have the same runtime class and all three strings match
     * under Objects.equals, which treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        int zero = 2 % 2;
        if (this == obj) {
            int next = callCounter + 51;
            callState = next % 128;
            int parity = next % 2;
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ChallengeResultCancelled challengeResultCancelled = (ChallengeResultCancelled) obj;
            if (!Objects.equals(this.referenceNumber, challengeResultCancelled.referenceNumber)) {
                return false;
            }
            if (!Objects.equals(this.appId, challengeResultCancelled.appId)) {
                int next = callState + 97;
                callCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return false;
            }
            boolean equal = Objects.equals(this.dataValue, challengeResultCancelled.dataValue);
            int next = callState + 117;
            callCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return equal;
        }
        return false;
    }

    /**
     * Combines the three string hashes with multiplier 31, and a null string counts as 0. For
     * example, ("a", null, null) gives 97*31*31 = 93217. The combination is reached only when
     * callState + 63 is even.
     */
    @Override
    public final int hashCode() {
        int zero = 2 % 2;
        int next = callState + 63;
        int counter = next % 128;
        callCounter = counter;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        String referenceNumber = this.referenceNumber;
        int dataHash = 0;
        int referenceHash;
        if (referenceNumber != null) {
            referenceHash = referenceNumber.hashCode();
        } else {
            counter += 115;
            callState = counter % 128;
            int parity = counter % 2;
            referenceHash = 0;
        }
        int partial = referenceHash * 31;
        String appId = this.appId;
        int combined = (partial + (appId != null ? appId.hashCode() : 0)) * 31;
        String dataValue = this.dataValue;
        if (dataValue != null) {
            dataHash = dataValue.hashCode();
        } else {
            int after = callState + 67;
            callCounter = after % 128;
            if (after % 2 != 0) {
                int unused = 4 % 3;
            }
        }
        return combined + dataHash;
    }

    /**
     * Returns 1 when callCounter + 105 is even and 0 otherwise. For example, callCounter 1 gives
     * 106, so the result is 1.
     */
    @Override
    public final int describeContents() {
        int zero = 2 % 2;
        int next = callCounter + 105;
        callState = next % 128;
        if (next % 2 == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * The write order (referenceNumber, appId, dataValue) must stay in step with the Parcel
     * constructor. Null strings are written as Parcel nulls.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int zero = 2 % 2;
        int next = callCounter + 29;
        callState = next % 128;
        int parity = next % 2;
        writeNullableString(parcel, this.referenceNumber);
        writeNullableString(parcel, this.appId);
        writeNullableString(parcel, this.dataValue);
        int after = callCounter + 27;
        callState = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Sets all three strings to null without any check. The JSON constructor would reject an
     * instance in this state.
     */
    public final void clearFields() {
        int zero = 2 % 2;
        int next = callState + 55;
        int counter = callCounter = next % 128;
        int parity = next % 2;
        this.referenceNumber = null;
        this.appId = null;
        this.dataValue = null;
        int after = counter + 23;
        callState = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Returns the medium-density value only when callState + 37 is even.
     */
    public final String getReferenceNumber() {
        int zero = 2 % 2;
        int next = callState + 37;
        callCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return this.referenceNumber;
    }

    /**
     * callState is updated twice from the same starting counter, and the second update (counter +
     * 23) decides whether the value is returned.
     */
    public final String getAppId() {
        int zero = 2 % 2;
        int counter = callCounter;
        int next = counter + 17;
        callState = next % 128;
        int parity = next % 2;
        String appId = this.appId;
        int after = counter + 23;
        callState = after % 128;
        if (after % 2 == 0) {
            int trap = 0 / 0;
        }
        return appId;
    }

    /**
     * Expects args[0] to be an instance and reads its dataValue. The value is returned only when
     * callState + 55 is even.
     */
    private static Object getDataValueFrom(Object[] objArr) {
        ChallengeResultCancelled challengeResultCancelled = (ChallengeResultCancelled) objArr[0];
        int zero = 2 % 2;
        int next = callState + 55;
        callCounter = next % 128;
        int parity = next % 2;
        String dataValue = challengeResultCancelled.dataValue;
        if (parity != 0) {
            throw null;
        }
        return dataValue;
    }

    /**
     * Treats both a null string and an empty string from the Parcel as null. So an empty field
     * that has been parcelled and read back becomes null.
     */
    private static Object readNullableString(Object[] objArr) {
        Parcel parcel = (Parcel) objArr[0];
        int zero = 2 % 2;
        int next = callCounter + 117;
        callState = next % 128;
        if (next % 2 == 0) {
            TextUtils.isEmpty(parcel.readString());
            throw null;
        }
        String string = parcel.readString();
        if (!TextUtils.isEmpty(string)) {
            int after = callState + 117;
            callCounter = after % 128;
            int parity = after % 2;
            return string;
        }
        return null;
    }

    /**
     * Writes the string as given, including null. The empty-to-null mapping happens only on the
     * read side.
     */
    private static void writeNullableString(Parcel parcel, String str) {
        int zero = 2 % 2;
        int state = callState;
        int next = state + 77;
        callCounter = next % 128;
        int parity = next % 2;
        if (str != null) {
            state += 49;
            callCounter = state % 128;
            if (state % 2 != 0) {
                parcel.writeString(str);
                ((Object) null).hashCode();
                throw null;
            }
            parcel.writeString(str);
            return;
        }
        parcel.writeString(null);
    }

    static void initEncodedWords() {
        // encodedWords is assigned here, and decodeString reads it as its key source.
        encodedWords = new int[]{};
    }

    /**
     * Reads one string through the same dispatch route that the Parcel constructor uses for each
     * field.
     */
    private static String readFromParcel(Parcel parcel) {
        Object[] args = {parcel};
        int selectionKey = SelectionItemKey.deviceKey();
        int expandableKey = ExpandableInfoKey.deviceKey();
        return (String) dispatch(ExpandableInfoSeed.authKey(), args, ScreenKey.referenceKey(), expandableKey,
                selectionKey, -396101657, 396101658);
    }

    /**
     * Dispatches {this} with a base and offset that sum to 0, which goes to getDataValueFrom
     * rather than to a Parcel read.
     */
    public final String getDataValue() {
        Object[] args = {this};
        int toolbarKey = ToolbarSeed.transactionKey();
        int textBoxKey = TextBoxSeed.referenceKey();
        return (String) dispatch(ToolbarTitleSeed.transactionKey(), args, SelectionItemSeed.transactionKey(),
                textBoxKey, toolbarKey, -1599329248, 1599329248);
    }

    // Builds a short string from the key table.
    private static String decodeEncodedString(short keyOffsetShort, short keyLengthShort, short destLengthShort) {
        // The output starts from 99 plus three times the key-length argument. Each later byte
        // subtracts the next key-table byte from the running value.
        int value = keyLengthShort * 3 + 99;
        byte[] table = keyTable;
        int keyIdx = 4 - keyOffsetShort * 2;
        // The destination holds decLength + 1 bytes, and the loop stops once the byte at index
        // decLength is written.
        int decLength = destLengthShort * 3;
        byte[] dest = new byte[decLength + 1];
        int destIdx = -1;
        if (table == null) {
            int previous = keyIdx;
            keyIdx++;
            value = decLength + -previous;
        }
        while (true) {
            destIdx++;
            dest[destIdx] = (byte) value;
            if (destIdx == decLength) {
                // The hibyte constructor builds each char as (0 << 8) | (byte & 0xff), so every
                // byte maps to one char from 0 to 255.
                return new String(dest, 0);
            }
            // The key index starts at 4 - 2*keyOffsetShort and moves forward one byte per output
            // byte after the first.
            byte keyByte = table[keyIdx];
            keyIdx++;
            value += -keyByte;
        }
    }

    static void initKeys() {
        // The static initializer calls this first, so decodeEncodedString always sees the table
        // assigned here.
        keyTable = new byte[]{};
        keySeed = 135;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable passes through
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
