/* Stand-in for Google Play services (play-services-nearby): the options of a subscription. */
package com.google.android.gms.nearby.messages;

/**
 * Unlike Play services, an unset filter stays null rather than a default one, and the strategy
 * goes unread.
 */
public final class SubscribeOptions {
    private final Strategy strategy;
    private final MessageFilter filter;

    SubscribeOptions(Strategy strategy, MessageFilter filter) {
        this.strategy = strategy;
        this.filter = filter;
    }

    public MessageFilter getFilter() {
        return filter;
    }

    public static final class Builder {
        private Strategy strategy;
        private MessageFilter filter;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            this.filter = filter;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(strategy, filter);
        }
    }
}
