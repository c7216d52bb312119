/*
 * Identifies a topic by its name plus an individual flag, with equality and hashing over both, so
 * topics can serve as hash keys or set members.
 */
package com.netease.basiclib.socket;

public class Topic {

    private String topic;

    private boolean individual;

    public Topic(String topic) {
        this.topic = topic;
    }

    public Topic(String topic, boolean individual) {
        this.topic = topic;
        this.individual = individual;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public boolean isIndividual() {
        return individual;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof Topic) {
            Topic otherTopic = (Topic) other;
            if (equals(this.topic, otherTopic.getTopic()) && this.individual == otherTopic.isIndividual()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Two nulls count as equal, and a null never equals a non-null.
     */
    public static boolean equals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public int hashCode() {
        // Combines the name's hash with one of two constants for the flag; a null name adds 0.
        return (this.topic == null ? 0 : this.topic.hashCode()) ^ (this.isIndividual() ? 1231 : 1237);
    }

}
