/*
 * Plain holder of four country strings filled through setters. Only the name has a getter.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

/**
 * One country of the asset country.json, filled by hand in CommanUtils.loadCountries and shown by
 * name in the country spinners.
 */
public class CountryModel {

    /**
     * id, sortname and phonecode are kept as the strings that were set, and no method here returns
     * them.
     */
    String id;
    String sortname;
    String name;
    String phonecode;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }
}
