/*
 * Holds a three-level place tree: a province name and code, a list of cities, and in each city a
 * list of counties, all set and read through plain getters and setters. Every class implements
 * Serializable with a fixed serialVersionUID, so saved instances stay readable while these numbers
 * are kept and field changes stay compatible.
 */
package com.telderex.phonelive.bean;

import java.io.Serializable;
import java.util.List;

public class AdressBean implements Serializable {
    /**
     * Changing this number makes AdressBean data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -4904204305827152416L;
    private String Province;
    private String ProvinceCode;
    private List<CityBean> cityList;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String ProvinceCode) {
        this.ProvinceCode = ProvinceCode;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * Non-static inner class: each CityBean keeps a reference to an enclosing AdressBean and must
     * be created through one, as in address.new CityBean().
     */
    public class CityBean implements Serializable{
        private static final long serialVersionUID = 1181599386049419767L;
        private String City;
        private String CityCode;
        private List<CountyBean> countyList;

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public List<CountyBean> getCountyList() {
            return countyList;
        }

        public void setCountyList(List<CountyBean> countyList) {
            this.countyList = countyList;
        }


    }
    /**
     * Declared inside AdressBean rather than CityBean, so creating one needs an AdressBean
     * instance, not a city.
     */
    public class CountyBean implements Serializable{
        private static final long serialVersionUID = 1821418680015667678L;
        private String County;
        private String CountyCode;

        public String getCounty() {
            return County;
        }

        public void setCounty(String County) {
            this.County = County;
        }

        public String getCountyCode() {
            return CountyCode;
        }

        public void setCountyCode(String CountyCode) {
            this.CountyCode = CountyCode;
        }
    }
}
