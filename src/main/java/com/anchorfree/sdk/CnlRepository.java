/*
 * Contract for loading a carrier's CNL configs, with a shared tagged logger.
 */
package com.anchorfree.sdk;

import app.util.task.TaggedLogger;

import java.util.List;

public interface CnlRepository {
    TaggedLogger log = TaggedLogger.forTag("CnlRepository");

    List<CnlConfig> loadForCarrier(String carrierId);
}
