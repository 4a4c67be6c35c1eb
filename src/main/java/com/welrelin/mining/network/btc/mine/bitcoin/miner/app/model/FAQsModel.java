/*
 * Holds one question string, set in the constructor. There is no setter, so it stays as built.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

/**
 * One row of the FAQ list: the question text, built in memory by FaqActivity.
 */
public class FAQsModel {

    String question;

    public FAQsModel(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }
}
