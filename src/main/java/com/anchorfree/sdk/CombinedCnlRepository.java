/*
 * Merges configs from several repositories in list order, so a failing source does not stop the
 * others.
 */
package com.anchorfree.sdk;

import app.util.task.TaggedLogger;

import java.util.ArrayList;
import java.util.List;

public class CombinedCnlRepository implements CnlRepository {
    private static final TaggedLogger logger = TaggedLogger.forTag("CombinedCnlRepository");

    private final List<CnlRepository> repositories;

    public CombinedCnlRepository(List<CnlRepository> repositories) {
        this.repositories = repositories;
    }

    @Override
    public List<CnlConfig> loadForCarrier(String carrierId) {
        List<CnlConfig> configs = new ArrayList<>();
        for (CnlRepository repository : repositories) {
            // Any Throwable is logged and that repository adds nothing; this includes the one
            // addAll throws on a null result. The returned list may be empty but is never null.
            try {
                configs.addAll(repository.loadForCarrier(carrierId));
            } catch (Throwable error) {
                logger.error(error);
            }
        }
        return configs;
    }
}
