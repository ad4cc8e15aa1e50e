package com.ixbevo.network.config;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Server certificate pinning: a list of rules, each binding hostnames to pins. Read from the
 * "server_cert_config" JSON or built into the live environments.
 */
public final class HostPinning {
    private final List<HostPinRule> rules;

    public HostPinning(@NotNull List<HostPinRule> rules) {
        this.rules = rules;
    }

    @NotNull
    public final List<HostPinRule> getRules() {
        return rules == null ? new ArrayList<HostPinRule>() : rules;
    }

    /**
     * The pins of every rule naming this host (case-insensitive), in rule order; empty when none.
     */
    @NotNull
    public final List<String> pinsFor(String host) {
        List<String> result = new ArrayList<>();
        if (host == null) {
            return result;
        }
        for (HostPinRule rule : getRules()) {
            for (String h : rule.getHosts()) {
                if (host.equalsIgnoreCase(h)) {
                    result.addAll(rule.getPins());
                    break;
                }
            }
        }
        return result;
    }

    @Override
    @NotNull
    public final String toString() {
        return "HostPinning(rules=" + rules + ')';
    }
}
