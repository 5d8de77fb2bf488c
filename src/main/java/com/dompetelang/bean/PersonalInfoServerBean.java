/*
 * Gson fills these from the personal-info answer's fullName and credentialNo keys.
 */
package com.dompetelang.bean;

public class PersonalInfoServerBean {
    public String fullName;
    public String credentialNo;
}
