/*
 * Puts rules into caller-supplied buckets and orders a set of rules by resendability.
 */
package com.calravik.retail.android.internal.util;

import com.calravik.retail.android.internal.models.Rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final public class MatchUtils {
    public static void classify(Rule rule, Set<Rule> remote, Set<Rule> applink, Set<Rule> cooldown) {
        // The checks run in order: an applink rule goes only to applink even if it has a cooldown.
        // Only rules with a positive cooldown go to cooldown, and all others go to remote.
        if(rule.isApplink()) {
            applink.add(rule);
        } else if (rule.getCooldown() > 0) {
            cooldown.add(rule);
        } else {
            remote.add(rule);
        }
    }

    public static List<Rule> sortByPriority(Set<Rule> rules){
        final List<Rule> result = new ArrayList<>();

        // Two passes put all non-resendable rules before all resendable ones, each group in the
        // set's iteration order; an empty set gives an empty list.
        for(final Rule rule : rules) {
            if(!rule.isResendable()) {
                result.add(rule);
            }
        }

        for(final Rule rule : rules) {
            if(rule.isResendable()) {
                result.add(rule);
            }
        }

        return result;
    }

}
