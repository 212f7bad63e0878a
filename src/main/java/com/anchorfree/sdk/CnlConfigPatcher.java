package com.anchorfree.sdk;

import com.anchorfree.sdk.exceptions.CnlBlockedException;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

/**
 * Start check registered by CnlSwitchHandler: refuses a start while the carrier's CNL rules want
 * the VPN off on the current network. Built by class name, so it keeps a public no-arg
 * constructor.
 */
public class CnlConfigPatcher implements ValueValidator {

    public CnlConfigPatcher() {
    }

    @Override
    public void validate(String carrierId, boolean updateRules, SessionInfo info) throws Exception {
        CarrierRegistry registry = ServiceLocator.getInstance().find(CarrierRegistry.class);
        if (registry == null || carrierId == null) {
            return;
        }
        if (registry.isSupported(carrierId) && registry.getState(carrierId) == VpnState.IDLE) {
            throw new CnlBlockedException();
        }
    }
}
