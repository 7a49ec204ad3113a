package mediation;

import results.ConstantResult;

/** Relays a mediated ad's click and impression to its adapter. */
public interface AdEventRelay extends ConstantResult {
}
