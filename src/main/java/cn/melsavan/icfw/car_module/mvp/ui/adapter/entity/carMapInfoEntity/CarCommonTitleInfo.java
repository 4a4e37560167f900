package cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.carMapInfoEntity;

/**
 * Head card of the car map: address, fuel use and mileage of the car, and its owner's name and
 * phone. Every field is null until set.
 */
public class CarCommonTitleInfo {
    private String address;
    private String oil;
    private String mail;
    private String ownerName;
    private String telephone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
