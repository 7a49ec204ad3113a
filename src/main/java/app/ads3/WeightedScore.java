/*
 * Pairs a score that can change with a priority that is fixed at construction.
 */
package app.ads3;

public final class WeightedScore {
    public double score;

    public final int priority;

    public WeightedScore(double weightScore, int priority) {
        this.score = weightScore;
        this.priority = priority;
    }
}
