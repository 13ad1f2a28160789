/*
 * Holds a session id together with a public key, both kept as strings without decoding or
 * validation. Both setters return the instance, so they can be chained.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean;

public class PublicKey {
    private String sessionId;
    private String publicKey;

    public String getSessionId() {
        return sessionId;
    }

    public PublicKey setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public PublicKey setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }
}
