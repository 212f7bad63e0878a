/*
 * Outcome of collecting a signal from one provider: either signal data or an error message. It
 * also carries the adapter's SDK and adapter versions, captured at construction. The factories
 * make sure a spec is always present and that a success result also has an adapter wrapper. Error
 * results may have no wrapper, which leaves both versions null. Results are passed on through
 * SignalCollectionCallback.
 */
package com.applovin.impl.mediation;

public class SignalCollectionResult {
    private final SignalProviderSpec signalProviderSpec;
    private final String signalData;
    private final String errorMessage;
    private final String adapterVersion;
    private final String sdkVersion;

    private SignalCollectionResult(SignalProviderSpec spec, AdapterWrapper adapterWrapper, String signalData, String errorMessage) {

        signalProviderSpec = spec;

        this.signalData = signalData;
        this.errorMessage = errorMessage;
        // The versions are read once here, so the result keeps the values reported when it was
        // built.
        if (adapterWrapper != null) {
            sdkVersion = adapterWrapper.getSdkVersion();
            adapterVersion = adapterWrapper.getAdapterVersion();
        } else {
            adapterVersion = sdkVersion = null;
        }
    }

    public static SignalCollectionResult ofSignalData(SignalProviderSpec spec, AdapterWrapper adapterWrapper, String signalData) {
        if (spec == null) {
            throw new IllegalArgumentException("No spec specified");
        }
        if (adapterWrapper == null) {
            throw new IllegalArgumentException("No adapterWrapper specified");
        }
        // A success result carries no error message.
        return new SignalCollectionResult(spec, adapterWrapper, signalData, null);
    }

    public static SignalCollectionResult ofErrorMessage(SignalProviderSpec spec, String error) {
        // No wrapper is available, so both version fields end up null.
        return ofErrorWithAdapter(spec, null, error);
    }

    public static SignalCollectionResult ofErrorWithAdapter(SignalProviderSpec spec, AdapterWrapper adapterWrapper, String error) {
        if (spec == null) {
            throw new IllegalArgumentException("No spec specified");
        }

        return new SignalCollectionResult(spec, adapterWrapper, null, error);
    }

    public SignalProviderSpec getSignalProviderSpec() {
        return signalProviderSpec;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSignalData() {
        return signalData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // The signal itself is left out of the text; only its length is shown, 0 when it is null.
        return "SignalCollectionResult{" +
            "mSignalProviderSpec=" + signalProviderSpec +
            ", mSdkVersion='" + sdkVersion + '\'' +
            ", mAdapterVersion='" + adapterVersion + '\'' +
            ", mSignalDataLength='" + (signalData != null ? signalData.length() : 0) + '\'' +
            ", mErrorMessage=" + errorMessage +
            '}';
    }

    public interface SignalCollectionCallback {
        void onSignalCollected(SignalCollectionResult signalData);
    }
}
