package com.drarimex.mev.android.ovp.database.data;

/**
 * Medal counts, ranks and population for one noc, stored as one Medals row.
 */
public class Medal extends BaseEntity {

    private String noc;
    /**
     * The counts are boxed. The no-arg constructor leaves them null, and arithmetic on a null
     * count throws when it is unboxed.
     */
    private Integer gold;
    private Integer silver;
    private Integer bronze;
    private Integer total;
    private Integer population;
    private Integer rankTotal;
    private Integer rankGold;
    private Integer rankPopulation;
    
    
    public Medal() {
        super();
    }

    /**
     * Note the parameter order: rankGold comes before rankTotal. total is stored as given and is
     * not computed from the counts.
     */
    public Medal(String noc, int gold, int silver, int bronze, int total,
            int population, int rankGold, int rankTotal, int rankPopulation) {
        this();
        this.noc = noc;
        this.gold = gold;
        this.silver = silver;
        this.bronze = bronze;
        this.total = total;
        this.population = population;
        this.rankTotal = rankTotal;
        this.rankGold = rankGold;
        this.rankPopulation = rankPopulation;
    }

    /**
     * @return the bronze
     */
    public Integer getBronze() {
        return bronze;
    }
    /**
     * @param bronze the bronze to set
     */
    public void setBronze(Integer bronze) {
        this.bronze = bronze;
    }
    /**
     * @param noc the noc to set
     */
    public void setNoc(String noc) {
        this.noc = noc;
    }
    /**
     * @return the gold
     */
    public Integer getGold() {
        return gold;
    }
    /**
     * @param gold the gold to set
     */
    public void setGold(Integer gold) {
        this.gold = gold;
    }
    /**
     * @return the noc
     */
    public String getNoc() {
        return noc;
    }
    /**
     * @param population the population to set
     */
    public void setPopulation(Integer population) {
        this.population = population;
    }
    /**
     * @return the population
     */
    public Integer getPopulation() {
        return population;
    }
    /**
     * @param silver the silver to set
     */
    public void setSilver(Integer silver) {
        this.silver = silver;
    }
    /**
     * @return the silver
     */
    public Integer getSilver() {
        return silver;
    }
    /**
     * @param rankTotal the rankTotal to set
     */
    public void setRankTotal(Integer rankTotal) {
        this.rankTotal = rankTotal;
    }

    /**
     * @return the total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * @param rankPopulation the rankPopulation to set
     */
    public void setRankPopulation(Integer rankPopulation) {
        this.rankPopulation = rankPopulation;
    }

    /**
     * @return the rankTotal
     */
    public Integer getRankTotal() {
        return rankTotal;
    }

    /**
     * @param rankGold the rankGold to set
     */
    public void setRankGold(Integer rankGold) {
        this.rankGold = rankGold;
    }

    /**
     * @return the rankPopulation
     */
    public Integer getRankPopulation() {
        return rankPopulation;
    }

    /**
     * @param total the number of total medal to set
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * @return the rankGold
     */
    public Integer getRankGold() {
        return rankGold;
    }
}
