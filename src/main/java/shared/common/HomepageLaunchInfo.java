package shared.common;

import com.ixbevo.network.config.HostPinRule;
import com.ixbevo.network.config.HostPinning;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.br.LiveEnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.id.IdLiveEnvironment;
import com.ixbevo.network.gateway.environment.config.my.MyLiveConfig;
import com.ixbevo.network.gateway.environment.config.ph.PhLiveEnvironment;
import com.ixbevo.network.gateway.environment.config.th.ThLiveEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The network config built into the app (the fallback of NetworkConfigService): the server
 * certificate pins of every live environment.
 */
public final class HomepageLaunchInfo {

    /**
     * The pin rules of all live environments, in region order; built anew on each call.
     */
    public final HostPinning getServerCertConfig() {
        EnvironmentConfig[] lives = {new LiveEnvironmentConfig(), new IdLiveEnvironment(), new MyLiveConfig(),
                new PhLiveEnvironment(), new ThLiveEnvironment()};
        List<HostPinRule> rules = new ArrayList<>();
        for (EnvironmentConfig live : lives) {
            HostPinning pins = live.getCertPins();
            if (pins != null) {
                rules.addAll(pins.getRules());
            }
        }
        return new HostPinning(rules);
    }
}
