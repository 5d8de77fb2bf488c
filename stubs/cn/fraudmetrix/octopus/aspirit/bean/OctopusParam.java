/*
 * Stand-in for the Octopus data-crawl SDK, which no registry serves: the crawl's parameters, only
 * the fields this app sets or reads.
 */
package cn.fraudmetrix.octopus.aspirit.bean;

public class OctopusParam {
    public String identityCode;
    public String mobile;
    public String passbackarams;
    public String realName;
}
