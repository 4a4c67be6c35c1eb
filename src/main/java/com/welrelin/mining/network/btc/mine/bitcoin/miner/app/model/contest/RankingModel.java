package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest;

import java.io.Serializable;

/**
 * Element of ContestResponseModel's top-level "data" list. Nothing reads that list (the screens
 * read Result.data), so no key is bound; unknown keys are skipped by Gson.
 */
public class RankingModel implements Serializable {
}
