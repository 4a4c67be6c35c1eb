/*
 * Wraps the ad settings object read from the ad key; @Keep stops code shrinking from removing this
 * class.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.addata;

import androidx.annotation.Keep;

@Keep
public class AdvertiseMainModel {

    public AdvertiseDataPojoClass ad;

    public AdvertiseDataPojoClass getAd() {
        return ad;
    }

    public void setAd(AdvertiseDataPojoClass ad) {
        this.ad = ad;
    }
}
