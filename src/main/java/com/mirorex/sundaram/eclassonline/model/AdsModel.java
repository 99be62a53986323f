/*
 * Holds a single feature image URL, set once through the constructor.
 */
package com.mirorex.sundaram.eclassonline.model;

public class AdsModel {

    public String featureImageUrl;

    public AdsModel(String featureImageUrl) {
        this.featureImageUrl = featureImageUrl;
    }
}
