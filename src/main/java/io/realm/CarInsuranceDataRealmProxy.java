/*
 * Maps the CarInsuranceData model onto a Realm table of eleven nullable string columns, and gives
 * managed instances accessors that read and write the bound row instead of Java fields. Schema
 * setup runs through createRealmObjectSchema, initTable and validateTable. The last of these
 * builds the CarInsuranceDataColumnInfo whose column indices every accessor and bulk writer relies
 * on. Each proxy takes its Realm, row and column info from BaseRealm.objectContext the first time
 * it is constructed or touched, so that context has to describe the object before a proxy is
 * built. Data enters the table through the JSON readers, copy/copyOrUpdate and the native insert
 * writers, and leaves it through createDetachedCopy. equals and hashCode identify a proxy by Realm
 * path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import cn.melsavan.icfw.domain.response.CarInsuranceData;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model whose realmGet$ and realmSet$ methods send every field to a column of the
 * bound row. The static methods serve schema setup, copying and bulk insertion and work on
 * whatever object they are given, not on this instance's proxyState.
 */
public class CarInsuranceDataRealmProxy extends CarInsuranceData implements RealmObjectProxy, CarInsuranceDataRealmProxyInterface {

    /**
     * Holds the column number of each of the eleven fields in one opened table, so accessors
     * address a column by index rather than by name on every read or write.
     */
    static final class CarInsuranceDataColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column number found by name in the table given to the constructor, or copied from
         * another info; it is not a position in FIELD_NAMES, and the other ten index fields follow
         * the same rule.
         */
        public long idIndex;
        public long carIdIndex;
        public long insuranceCompanyIndex;
        public long customerServicePhoneIndex;
        public long insurancePolicyNumberIndex;
        public long policyEffectiveDateIndex;
        public long policyExpiryDateIndex;
        public long claimMemberNameIndex;
        public long claimMemberPhoneIndex;
        public long insuranceDetailsIndex;
        public long policyDescriptionIndex;

        /**
         * Looks up each field's column by name through getValidColumnIndex, passing the path and
         * class name along. It records the same name-to-index pairs in indicesMap, which is sized
         * for the eleven entries and handed to the base class at the end.
         */
        CarInsuranceDataColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.idIndex = getValidColumnIndex(path, table, "CarInsuranceData", "id");
            indicesMap.put("id", this.idIndex);

            this.carIdIndex = getValidColumnIndex(path, table, "CarInsuranceData", "carId");
            indicesMap.put("carId", this.carIdIndex);

            this.insuranceCompanyIndex = getValidColumnIndex(path, table, "CarInsuranceData", "insuranceCompany");
            indicesMap.put("insuranceCompany", this.insuranceCompanyIndex);

            this.customerServicePhoneIndex = getValidColumnIndex(path, table, "CarInsuranceData", "customerServicePhone");
            indicesMap.put("customerServicePhone", this.customerServicePhoneIndex);

            this.insurancePolicyNumberIndex = getValidColumnIndex(path, table, "CarInsuranceData", "insurancePolicyNumber");
            indicesMap.put("insurancePolicyNumber", this.insurancePolicyNumberIndex);

            this.policyEffectiveDateIndex = getValidColumnIndex(path, table, "CarInsuranceData", "policyEffectiveDate");
            indicesMap.put("policyEffectiveDate", this.policyEffectiveDateIndex);

            this.policyExpiryDateIndex = getValidColumnIndex(path, table, "CarInsuranceData", "policyExpiryDate");
            indicesMap.put("policyExpiryDate", this.policyExpiryDateIndex);

            this.claimMemberNameIndex = getValidColumnIndex(path, table, "CarInsuranceData", "claimMemberName");
            indicesMap.put("claimMemberName", this.claimMemberNameIndex);

            this.claimMemberPhoneIndex = getValidColumnIndex(path, table, "CarInsuranceData", "claimMemberPhone");
            indicesMap.put("claimMemberPhone", this.claimMemberPhoneIndex);

            this.insuranceDetailsIndex = getValidColumnIndex(path, table, "CarInsuranceData", "insuranceDetails");
            indicesMap.put("insuranceDetails", this.insuranceDetailsIndex);

            this.policyDescriptionIndex = getValidColumnIndex(path, table, "CarInsuranceData", "policyDescription");
            indicesMap.put("policyDescription", this.policyDescriptionIndex);

            // Reached only after all eleven lookups have returned, so the map registered here
            // always holds a value for every field.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final CarInsuranceDataColumnInfo otherInfo = (CarInsuranceDataColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.carIdIndex = otherInfo.carIdIndex;
            this.insuranceCompanyIndex = otherInfo.insuranceCompanyIndex;
            this.customerServicePhoneIndex = otherInfo.customerServicePhoneIndex;
            this.insurancePolicyNumberIndex = otherInfo.insurancePolicyNumberIndex;
            this.policyEffectiveDateIndex = otherInfo.policyEffectiveDateIndex;
            this.policyExpiryDateIndex = otherInfo.policyExpiryDateIndex;
            this.claimMemberNameIndex = otherInfo.claimMemberNameIndex;
            this.claimMemberPhoneIndex = otherInfo.claimMemberPhoneIndex;
            this.insuranceDetailsIndex = otherInfo.insuranceDetailsIndex;
            this.policyDescriptionIndex = otherInfo.policyDescriptionIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final CarInsuranceDataColumnInfo clone() {
            return (CarInsuranceDataColumnInfo) super.clone();
        }

    }
    /**
     * Index table for the bound row's table, taken from the object context; null until
     * injectObjectContext has run.
     */
    private CarInsuranceDataColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and row. Accessors test it for null to trigger lazy binding,
     * and realmGet$proxyState exposes it to the static helpers, which read the Realm from it to
     * tell managed objects from unmanaged ones.
     */
    private ProxyState proxyState;
    /**
     * Field names in the same order used by createRealmObjectSchema and initTable. Wrapped as
     * unmodifiable so that getFieldNames can hand out the one list without copying it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("carId");
        fieldNames.add("insuranceCompany");
        fieldNames.add("customerServicePhone");
        fieldNames.add("insurancePolicyNumber");
        fieldNames.add("policyEffectiveDate");
        fieldNames.add("policyExpiryDate");
        fieldNames.add("claimMemberName");
        fieldNames.add("claimMemberPhone");
        fieldNames.add("insuranceDetails");
        fieldNames.add("policyDescription");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState may already be set here, because a setter reached during superclass construction
     * calls injectObjectContext itself. Either way binding happens first, and construction is
     * marked finished only after that, which moves later setters out of the under-construction
     * branch.
     */
    CarInsuranceDataRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        (proxyState).setConstructionFinished();
    }

    /**
     * Copies the Realm, row, default-value flag and excluded field list from
     * BaseRealm.objectContext into a new ProxyState. The context must describe this very object
     * when this runs, since nothing here checks which row it holds.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CarInsuranceDataColumnInfo) context.getColumnInfo();
        // The ProxyState is created around this proxy before the four setters below fill it, and
        // the column info is cast to this class's type so the typed index fields are reachable.
        this.proxyState = new ProxyState<CarInsuranceData>(CarInsuranceData.class, this);
        (proxyState).setRealm$realm(context.getRealm());
        (proxyState).setRow$realm(context.getRow());
        (proxyState).setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        (proxyState).setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        // A null cell comes back as null, so callers must allow a null id.
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$id(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            // Returning here discards the value, so a value set while the object is still being
            // built never reaches the row when defaults are not accepted.
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level setters are used in this branch because they take the default flag,
            // which the Row setters below do not.
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        // Null clears the cell with setNull; the column is nullable, as initTable creates it and
        // validateTable requires.
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.idIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.idIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$carId() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.carIdIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$carId(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.carIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.carIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.carIdIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.carIdIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$insuranceCompany() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.insuranceCompanyIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$insuranceCompany(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insuranceCompanyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.insuranceCompanyIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.insuranceCompanyIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.insuranceCompanyIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$customerServicePhone() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.customerServicePhoneIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$customerServicePhone(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerServicePhoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customerServicePhoneIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.customerServicePhoneIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.customerServicePhoneIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$insurancePolicyNumber() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.insurancePolicyNumberIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$insurancePolicyNumber(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insurancePolicyNumberIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.insurancePolicyNumberIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.insurancePolicyNumberIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.insurancePolicyNumberIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$policyEffectiveDate() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.policyEffectiveDateIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$policyEffectiveDate(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.policyEffectiveDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.policyEffectiveDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.policyEffectiveDateIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.policyEffectiveDateIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$policyExpiryDate() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.policyExpiryDateIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$policyExpiryDate(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.policyExpiryDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.policyExpiryDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.policyExpiryDateIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.policyExpiryDateIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$claimMemberName() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.claimMemberNameIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$claimMemberName(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.claimMemberNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.claimMemberNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.claimMemberNameIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.claimMemberNameIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$claimMemberPhone() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.claimMemberPhoneIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$claimMemberPhone(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.claimMemberPhoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.claimMemberPhoneIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.claimMemberPhoneIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.claimMemberPhoneIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$insuranceDetails() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.insuranceDetailsIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$insuranceDetails(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insuranceDetailsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.insuranceDetailsIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.insuranceDetailsIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.insuranceDetailsIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$policyDescription() {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        (proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) (proxyState).getRow$realm().getString(columnInfo.policyDescriptionIndex);
    }

    @SuppressWarnings("cast")
    public void realmSet$policyDescription(String value) {
        if ((proxyState) == null) {
            injectObjectContext();
        }
        if ((proxyState).isUnderConstruction()) {
            if (!(proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = (proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.policyDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.policyDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }
        (proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            (proxyState).getRow$realm().setNull(columnInfo.policyDescriptionIndex);
            return;
        }
        (proxyState).getRow$realm().setString(columnInfo.policyDescriptionIndex, (String) value);
    }

    /**
     * Adds the CarInsuranceData class with eleven STRING properties, none of them primary key,
     * indexed or required, which matches the nullable columns initTable creates. If the schema
     * already has the class, it is returned as it stands, without comparing its properties to
     * these.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("CarInsuranceData")) {
            realmObjectSchema = realmSchema.create("CarInsuranceData");
            realmObjectSchema.add(new Property("id", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("carId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("insuranceCompany", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("customerServicePhone", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("insurancePolicyNumber", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("policyEffectiveDate", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("policyExpiryDate", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("claimMemberName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("claimMemberPhone", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("insuranceDetails", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("policyDescription", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
        } else {
            realmObjectSchema = realmSchema.get("CarInsuranceData");
        }
        return realmObjectSchema;
    }

    /**
     * Creates class_CarInsuranceData with eleven nullable string columns in FIELD_NAMES order. An
     * existing table is returned untouched, and any difference from this layout is left for
     * validateTable to report.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        final Table table;
        if (!sharedRealm.hasTable("class_CarInsuranceData")) {
            // getTable here yields the table that hasTable has just reported as missing, so the
            // columns below are added to a new, empty table.
            table = sharedRealm.getTable("class_CarInsuranceData");
            table.addColumn(RealmFieldType.STRING, "id", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "carId", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "insuranceCompany", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "customerServicePhone", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "insurancePolicyNumber", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "policyEffectiveDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "policyExpiryDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "claimMemberName", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "claimMemberPhone", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "insuranceDetails", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "policyDescription", Table.NULLABLE);
            table.setPrimaryKey("");
        } else {
            table = sharedRealm.getTable("class_CarInsuranceData");
        }
        return table;
    }

    /**
     * Checks the stored table against this class. The table must exist, must have the expected
     * column count, and every field must be present, of type STRING and nullable. Any mismatch
     * throws RealmMigrationNeededException carrying the Realm path. On success it returns the
     * resolved column info that the accessors use.
     */
    public static CarInsuranceDataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_CarInsuranceData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'CarInsuranceData' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_CarInsuranceData");
        final long columnCount = table.getColumnCount();
        // Example: a table with 10 columns always throws. One with 12 columns throws unless
        // allowExtraColumns is true, in which case the count is only logged at debug level and
        // checking goes on.
        if (columnCount != 11) {
            if (columnCount < 11) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 11 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 11 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 11 but was " + columnCount);
            }
        }
        // Name-to-type map of every column, extra ones included, so the per-field checks can test
        // presence and type by name whatever the column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved here, before the per-field presence checks, and are then used for
        // the nullability tests that the type map cannot answer.
        final CarInsuranceDataColumnInfo columnInfo = new CarInsuranceDataColumnInfo(sharedRealm.getPath(), table);

        // Each field gets three checks in turn: present, STRING, nullable. The first field that
        // fails stops validation with its own message, so only one problem is reported per call.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // A non-nullable column is rejected because every accessor and insert path in this class
        // may write null.
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' is required. Either set @Required to field 'id' or migrate using RealmObjectSchema.setNullable().");
        }

        // carId is checked exactly like id; the remaining nine fields follow the same sequence in
        // FIELD_NAMES order.
        if (!columnTypes.containsKey("carId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'carId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("carId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'carId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.carIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'carId' is required. Either set @Required to field 'carId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("insuranceCompany")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'insuranceCompany' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("insuranceCompany") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'insuranceCompany' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.insuranceCompanyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'insuranceCompany' is required. Either set @Required to field 'insuranceCompany' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("customerServicePhone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'customerServicePhone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("customerServicePhone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'customerServicePhone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.customerServicePhoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'customerServicePhone' is required. Either set @Required to field 'customerServicePhone' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("insurancePolicyNumber")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'insurancePolicyNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("insurancePolicyNumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'insurancePolicyNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.insurancePolicyNumberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'insurancePolicyNumber' is required. Either set @Required to field 'insurancePolicyNumber' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("policyEffectiveDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'policyEffectiveDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("policyEffectiveDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'policyEffectiveDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.policyEffectiveDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'policyEffectiveDate' is required. Either set @Required to field 'policyEffectiveDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("policyExpiryDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'policyExpiryDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("policyExpiryDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'policyExpiryDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.policyExpiryDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'policyExpiryDate' is required. Either set @Required to field 'policyExpiryDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("claimMemberName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'claimMemberName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("claimMemberName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'claimMemberName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.claimMemberNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'claimMemberName' is required. Either set @Required to field 'claimMemberName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("claimMemberPhone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'claimMemberPhone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("claimMemberPhone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'claimMemberPhone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.claimMemberPhoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'claimMemberPhone' is required. Either set @Required to field 'claimMemberPhone' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("insuranceDetails")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'insuranceDetails' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("insuranceDetails") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'insuranceDetails' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.insuranceDetailsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'insuranceDetails' is required. Either set @Required to field 'insuranceDetails' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("policyDescription")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'policyDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("policyDescription") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'policyDescription' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.policyDescriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'policyDescription' is required. Either set @Required to field 'policyDescription' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all eleven fields passed, so every index in the returned info refers
        // to a STRING, nullable column.
        return columnInfo;
    }

    /**
     * Returns the same table name that initTable and validateTable use: the class name with the
     * class_ prefix.
     */
    public static String getTableName() {
        return "class_CarInsuranceData";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change the field order seen by
     * others.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object first, then sets only the keys present in json. An absent key
     * leaves the column as created, an explicit JSON null writes null, and any other value is
     * stored through getString. Keys not named here are ignored.
     */
    @SuppressWarnings("cast")
    public static CarInsuranceData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so the context for the new object lists none to skip.
        final List<String> excludeFields = Collections.<String> emptyList();
        CarInsuranceData obj = realm.createObjectInternal(CarInsuranceData.class, true, excludeFields);

        final CarInsuranceDataRealmProxyInterface objProxy = (CarInsuranceDataRealmProxyInterface) obj;
        // has tells a missing key apart from one mapped to JSON null, which isNull then detects.
        // For example, {"id":null} sets id to null, while {} leaves id alone.
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id((java.lang.String) json.getString("id"));
            }
        }
        if (json.has("carId")) {
            if (json.isNull("carId")) {
                objProxy.realmSet$carId(null);
            } else {
                objProxy.realmSet$carId((java.lang.String) json.getString("carId"));
            }
        }
        if (json.has("insuranceCompany")) {
            if (json.isNull("insuranceCompany")) {
                objProxy.realmSet$insuranceCompany(null);
            } else {
                objProxy.realmSet$insuranceCompany((java.lang.String) json.getString("insuranceCompany"));
            }
        }
        if (json.has("customerServicePhone")) {
            if (json.isNull("customerServicePhone")) {
                objProxy.realmSet$customerServicePhone(null);
            } else {
                objProxy.realmSet$customerServicePhone((java.lang.String) json.getString("customerServicePhone"));
            }
        }
        if (json.has("insurancePolicyNumber")) {
            if (json.isNull("insurancePolicyNumber")) {
                objProxy.realmSet$insurancePolicyNumber(null);
            } else {
                objProxy.realmSet$insurancePolicyNumber((java.lang.String) json.getString("insurancePolicyNumber"));
            }
        }
        if (json.has("policyEffectiveDate")) {
            if (json.isNull("policyEffectiveDate")) {
                objProxy.realmSet$policyEffectiveDate(null);
            } else {
                objProxy.realmSet$policyEffectiveDate((java.lang.String) json.getString("policyEffectiveDate"));
            }
        }
        if (json.has("policyExpiryDate")) {
            if (json.isNull("policyExpiryDate")) {
                objProxy.realmSet$policyExpiryDate(null);
            } else {
                objProxy.realmSet$policyExpiryDate((java.lang.String) json.getString("policyExpiryDate"));
            }
        }
        if (json.has("claimMemberName")) {
            if (json.isNull("claimMemberName")) {
                objProxy.realmSet$claimMemberName(null);
            } else {
                objProxy.realmSet$claimMemberName((java.lang.String) json.getString("claimMemberName"));
            }
        }
        if (json.has("claimMemberPhone")) {
            if (json.isNull("claimMemberPhone")) {
                objProxy.realmSet$claimMemberPhone(null);
            } else {
                objProxy.realmSet$claimMemberPhone((java.lang.String) json.getString("claimMemberPhone"));
            }
        }
        if (json.has("insuranceDetails")) {
            if (json.isNull("insuranceDetails")) {
                objProxy.realmSet$insuranceDetails(null);
            } else {
                objProxy.realmSet$insuranceDetails((java.lang.String) json.getString("insuranceDetails"));
            }
        }
        if (json.has("policyDescription")) {
            if (json.isNull("policyDescription")) {
                objProxy.realmSet$policyDescription(null);
            } else {
                objProxy.realmSet$policyDescription((java.lang.String) json.getString("policyDescription"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CarInsuranceData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CarInsuranceData obj = new CarInsuranceData();
        final CarInsuranceDataRealmProxyInterface objProxy = (CarInsuranceDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue before null is recorded; otherwise
                // the next nextName call would meet the unread null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                }
            } else if (name.equals("carId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$carId(null);
                } else {
                    objProxy.realmSet$carId((java.lang.String) reader.nextString());
                }
            } else if (name.equals("insuranceCompany")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$insuranceCompany(null);
                } else {
                    objProxy.realmSet$insuranceCompany((java.lang.String) reader.nextString());
                }
            } else if (name.equals("customerServicePhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customerServicePhone(null);
                } else {
                    objProxy.realmSet$customerServicePhone((java.lang.String) reader.nextString());
                }
            } else if (name.equals("insurancePolicyNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$insurancePolicyNumber(null);
                } else {
                    objProxy.realmSet$insurancePolicyNumber((java.lang.String) reader.nextString());
                }
            } else if (name.equals("policyEffectiveDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$policyEffectiveDate(null);
                } else {
                    objProxy.realmSet$policyEffectiveDate((java.lang.String) reader.nextString());
                }
            } else if (name.equals("policyExpiryDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$policyExpiryDate(null);
                } else {
                    objProxy.realmSet$policyExpiryDate((java.lang.String) reader.nextString());
                }
            } else if (name.equals("claimMemberName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$claimMemberName(null);
                } else {
                    objProxy.realmSet$claimMemberName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("claimMemberPhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$claimMemberPhone(null);
                } else {
                    objProxy.realmSet$claimMemberPhone((java.lang.String) reader.nextString());
                }
            } else if (name.equals("insuranceDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$insuranceDetails(null);
                } else {
                    objProxy.realmSet$insuranceDetails((java.lang.String) reader.nextString());
                }
            } else if (name.equals("policyDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$policyDescription(null);
                } else {
                    objProxy.realmSet$policyDescription((java.lang.String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON fields do not disturb parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed copy is what gets returned; obj itself stays unmanaged and is not tracked by
        // the Realm.
        CarInsuranceData realmObj = realm.copyToRealm(obj);
        return realmObj;
    }

    /**
     * Returns a managed object for object in this Realm. It rejects managed objects from another
     * thread, returns objects already managed by a Realm with the same path unchanged, reuses an
     * earlier copy found in cache, and otherwise delegates to copy.
     */
    public static CarInsuranceData copyOrUpdate(Realm realm, CarInsuranceData object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes before the path check, so an object from the same file but
        // another thread is rejected rather than returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the managed copies made earlier in the same operation, so
        // each source is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CarInsuranceData) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies all eleven fields from the source through the interface
     * accessors. It reads from whatever the source is, managed or not, and writes through the new
     * proxy's setters.
     */
    public static CarInsuranceData copy(Realm realm, CarInsuranceData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CarInsuranceData) cachedRealmObject;
        } else {
            CarInsuranceData realmObject = realm.createObjectInternal(CarInsuranceData.class, false, Collections.<String>emptyList());
            // The copy is registered in cache before its fields are filled, so a repeated lookup
            // of newObject during the same operation gets this row instead of a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            CarInsuranceDataRealmProxyInterface realmObjectSource = (CarInsuranceDataRealmProxyInterface) newObject;
            CarInsuranceDataRealmProxyInterface realmObjectCopy = (CarInsuranceDataRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$carId(realmObjectSource.realmGet$carId());
            realmObjectCopy.realmSet$insuranceCompany(realmObjectSource.realmGet$insuranceCompany());
            realmObjectCopy.realmSet$customerServicePhone(realmObjectSource.realmGet$customerServicePhone());
            realmObjectCopy.realmSet$insurancePolicyNumber(realmObjectSource.realmGet$insurancePolicyNumber());
            realmObjectCopy.realmSet$policyEffectiveDate(realmObjectSource.realmGet$policyEffectiveDate());
            realmObjectCopy.realmSet$policyExpiryDate(realmObjectSource.realmGet$policyExpiryDate());
            realmObjectCopy.realmSet$claimMemberName(realmObjectSource.realmGet$claimMemberName());
            realmObjectCopy.realmSet$claimMemberPhone(realmObjectSource.realmGet$claimMemberPhone());
            realmObjectCopy.realmSet$insuranceDetails(realmObjectSource.realmGet$insuranceDetails());
            realmObjectCopy.realmSet$policyDescription(realmObjectSource.realmGet$policyDescription());
            return realmObject;
        }
    }

    /**
     * Writes object as a new row through native table calls, without building a proxy, and returns
     * its row index. An object already managed by a Realm at the same path just returns its
     * current index and adds nothing. Null fields are skipped, so those cells keep whatever the
     * new empty row holds.
     */
    public static long insert(Realm realm, CarInsuranceData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CarInsuranceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        CarInsuranceDataColumnInfo columnInfo = (CarInsuranceDataColumnInfo) realm.schema.getColumnInfo(CarInsuranceData.class);
        // Appends exactly one row and caches its index for object before any field is written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$id = ((CarInsuranceDataRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            // The trailing false marks a normal write, unlike the true that setters pass while a
            // proxy is under construction.
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$carId = ((CarInsuranceDataRealmProxyInterface) object).realmGet$carId();
        if (realmGet$carId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carIdIndex, rowIndex, realmGet$carId, false);
        }
        String realmGet$insuranceCompany = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceCompany();
        if (realmGet$insuranceCompany != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insuranceCompanyIndex, rowIndex, realmGet$insuranceCompany, false);
        }
        String realmGet$customerServicePhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$customerServicePhone();
        if (realmGet$customerServicePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerServicePhoneIndex, rowIndex, realmGet$customerServicePhone, false);
        }
        String realmGet$insurancePolicyNumber = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insurancePolicyNumber();
        if (realmGet$insurancePolicyNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insurancePolicyNumberIndex, rowIndex, realmGet$insurancePolicyNumber, false);
        }
        String realmGet$policyEffectiveDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyEffectiveDate();
        if (realmGet$policyEffectiveDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.policyEffectiveDateIndex, rowIndex, realmGet$policyEffectiveDate, false);
        }
        String realmGet$policyExpiryDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyExpiryDate();
        if (realmGet$policyExpiryDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.policyExpiryDateIndex, rowIndex, realmGet$policyExpiryDate, false);
        }
        String realmGet$claimMemberName = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberName();
        if (realmGet$claimMemberName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.claimMemberNameIndex, rowIndex, realmGet$claimMemberName, false);
        }
        String realmGet$claimMemberPhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberPhone();
        if (realmGet$claimMemberPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.claimMemberPhoneIndex, rowIndex, realmGet$claimMemberPhone, false);
        }
        String realmGet$insuranceDetails = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceDetails();
        if (realmGet$insuranceDetails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insuranceDetailsIndex, rowIndex, realmGet$insuranceDetails, false);
        }
        String realmGet$policyDescription = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyDescription();
        if (realmGet$policyDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.policyDescriptionIndex, rowIndex, realmGet$policyDescription, false);
        }
        return rowIndex;
    }

    /**
     * Runs the single insert's row writing over an iterator. Table, pointer and column info are
     * fetched once. Objects already in cache are skipped, so a repeated element never gets a
     * second row, and managed same-path objects only record their index. Every element must be a
     * CarInsuranceData, or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CarInsuranceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        CarInsuranceDataColumnInfo columnInfo = (CarInsuranceDataColumnInfo) realm.schema.getColumnInfo(CarInsuranceData.class);
        CarInsuranceData object = null;
        while (objects.hasNext()) {
            object = (CarInsuranceData) objects.next();
            // Skipping cached objects also covers objects written earlier by another insert call
            // that shared the same cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index lets later lookups in cache resolve this object
                    // without adding a row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$id = ((CarInsuranceDataRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                String realmGet$carId = ((CarInsuranceDataRealmProxyInterface) object).realmGet$carId();
                if (realmGet$carId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.carIdIndex, rowIndex, realmGet$carId, false);
                }
                String realmGet$insuranceCompany = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceCompany();
                if (realmGet$insuranceCompany != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.insuranceCompanyIndex, rowIndex, realmGet$insuranceCompany, false);
                }
                String realmGet$customerServicePhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$customerServicePhone();
                if (realmGet$customerServicePhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerServicePhoneIndex, rowIndex, realmGet$customerServicePhone, false);
                }
                String realmGet$insurancePolicyNumber = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insurancePolicyNumber();
                if (realmGet$insurancePolicyNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.insurancePolicyNumberIndex, rowIndex, realmGet$insurancePolicyNumber, false);
                }
                String realmGet$policyEffectiveDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyEffectiveDate();
                if (realmGet$policyEffectiveDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.policyEffectiveDateIndex, rowIndex, realmGet$policyEffectiveDate, false);
                }
                String realmGet$policyExpiryDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyExpiryDate();
                if (realmGet$policyExpiryDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.policyExpiryDateIndex, rowIndex, realmGet$policyExpiryDate, false);
                }
                String realmGet$claimMemberName = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberName();
                if (realmGet$claimMemberName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.claimMemberNameIndex, rowIndex, realmGet$claimMemberName, false);
                }
                String realmGet$claimMemberPhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberPhone();
                if (realmGet$claimMemberPhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.claimMemberPhoneIndex, rowIndex, realmGet$claimMemberPhone, false);
                }
                String realmGet$insuranceDetails = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceDetails();
                if (realmGet$insuranceDetails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.insuranceDetailsIndex, rowIndex, realmGet$insuranceDetails, false);
                }
                String realmGet$policyDescription = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyDescription();
                if (realmGet$policyDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.policyDescriptionIndex, rowIndex, realmGet$policyDescription, false);
                }
            }
        }
    }

    /**
     * Like insert, this appends a new row for any object not already managed in this Realm and
     * returns its index. Where a getter returns null it writes null explicitly instead of skipping
     * the field, so all eleven cells are set on every row it adds.
     */
    public static long insertOrUpdate(Realm realm, CarInsuranceData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CarInsuranceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        CarInsuranceDataColumnInfo columnInfo = (CarInsuranceDataColumnInfo) realm.schema.getColumnInfo(CarInsuranceData.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$id = ((CarInsuranceDataRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            // Writing null explicitly ties the cell to the object's value rather than to the empty
            // row's initial content.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$carId = ((CarInsuranceDataRealmProxyInterface) object).realmGet$carId();
        if (realmGet$carId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carIdIndex, rowIndex, realmGet$carId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.carIdIndex, rowIndex, false);
        }
        String realmGet$insuranceCompany = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceCompany();
        if (realmGet$insuranceCompany != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insuranceCompanyIndex, rowIndex, realmGet$insuranceCompany, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insuranceCompanyIndex, rowIndex, false);
        }
        String realmGet$customerServicePhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$customerServicePhone();
        if (realmGet$customerServicePhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerServicePhoneIndex, rowIndex, realmGet$customerServicePhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerServicePhoneIndex, rowIndex, false);
        }
        String realmGet$insurancePolicyNumber = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insurancePolicyNumber();
        if (realmGet$insurancePolicyNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insurancePolicyNumberIndex, rowIndex, realmGet$insurancePolicyNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insurancePolicyNumberIndex, rowIndex, false);
        }
        String realmGet$policyEffectiveDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyEffectiveDate();
        if (realmGet$policyEffectiveDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.policyEffectiveDateIndex, rowIndex, realmGet$policyEffectiveDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.policyEffectiveDateIndex, rowIndex, false);
        }
        String realmGet$policyExpiryDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyExpiryDate();
        if (realmGet$policyExpiryDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.policyExpiryDateIndex, rowIndex, realmGet$policyExpiryDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.policyExpiryDateIndex, rowIndex, false);
        }
        String realmGet$claimMemberName = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberName();
        if (realmGet$claimMemberName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.claimMemberNameIndex, rowIndex, realmGet$claimMemberName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.claimMemberNameIndex, rowIndex, false);
        }
        String realmGet$claimMemberPhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberPhone();
        if (realmGet$claimMemberPhone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.claimMemberPhoneIndex, rowIndex, realmGet$claimMemberPhone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.claimMemberPhoneIndex, rowIndex, false);
        }
        String realmGet$insuranceDetails = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceDetails();
        if (realmGet$insuranceDetails != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.insuranceDetailsIndex, rowIndex, realmGet$insuranceDetails, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insuranceDetailsIndex, rowIndex, false);
        }
        String realmGet$policyDescription = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyDescription();
        if (realmGet$policyDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.policyDescriptionIndex, rowIndex, realmGet$policyDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.policyDescriptionIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It follows the same cache and same-path rules as the batch
     * insert, but writes every field, with explicit nulls, for each new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CarInsuranceData.class);
        long tableNativePtr = table.getNativeTablePointer();
        CarInsuranceDataColumnInfo columnInfo = (CarInsuranceDataColumnInfo) realm.schema.getColumnInfo(CarInsuranceData.class);
        CarInsuranceData object = null;
        while (objects.hasNext()) {
            object = (CarInsuranceData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each uncached object that is not already managed here gets its own appended row,
                // and that row's index is cached before its fields are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$id = ((CarInsuranceDataRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$carId = ((CarInsuranceDataRealmProxyInterface) object).realmGet$carId();
                if (realmGet$carId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.carIdIndex, rowIndex, realmGet$carId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.carIdIndex, rowIndex, false);
                }
                String realmGet$insuranceCompany = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceCompany();
                if (realmGet$insuranceCompany != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.insuranceCompanyIndex, rowIndex, realmGet$insuranceCompany, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insuranceCompanyIndex, rowIndex, false);
                }
                String realmGet$customerServicePhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$customerServicePhone();
                if (realmGet$customerServicePhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerServicePhoneIndex, rowIndex, realmGet$customerServicePhone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerServicePhoneIndex, rowIndex, false);
                }
                String realmGet$insurancePolicyNumber = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insurancePolicyNumber();
                if (realmGet$insurancePolicyNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.insurancePolicyNumberIndex, rowIndex, realmGet$insurancePolicyNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insurancePolicyNumberIndex, rowIndex, false);
                }
                String realmGet$policyEffectiveDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyEffectiveDate();
                if (realmGet$policyEffectiveDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.policyEffectiveDateIndex, rowIndex, realmGet$policyEffectiveDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.policyEffectiveDateIndex, rowIndex, false);
                }
                String realmGet$policyExpiryDate = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyExpiryDate();
                if (realmGet$policyExpiryDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.policyExpiryDateIndex, rowIndex, realmGet$policyExpiryDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.policyExpiryDateIndex, rowIndex, false);
                }
                String realmGet$claimMemberName = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberName();
                if (realmGet$claimMemberName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.claimMemberNameIndex, rowIndex, realmGet$claimMemberName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.claimMemberNameIndex, rowIndex, false);
                }
                String realmGet$claimMemberPhone = ((CarInsuranceDataRealmProxyInterface) object).realmGet$claimMemberPhone();
                if (realmGet$claimMemberPhone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.claimMemberPhoneIndex, rowIndex, realmGet$claimMemberPhone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.claimMemberPhoneIndex, rowIndex, false);
                }
                String realmGet$insuranceDetails = ((CarInsuranceDataRealmProxyInterface) object).realmGet$insuranceDetails();
                if (realmGet$insuranceDetails != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.insuranceDetailsIndex, rowIndex, realmGet$insuranceDetails, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insuranceDetailsIndex, rowIndex, false);
                }
                String realmGet$policyDescription = ((CarInsuranceDataRealmProxyInterface) object).realmGet$policyDescription();
                if (realmGet$policyDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.policyDescriptionIndex, rowIndex, realmGet$policyDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.policyDescriptionIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Produces an unmanaged CarInsuranceData holding the current values of realmObject. It returns
     * null when realmObject is null or currentDepth exceeds maxDepth; with maxDepth 0, a call at
     * depth 0 copies and a call at depth 1 returns null. cache is keyed by the managed source and
     * keeps the shallowest depth each copy was reached at, so one source yields one detached
     * object.
     */
    public static CarInsuranceData createDetachedCopy(CarInsuranceData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CarInsuranceData unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a copy cached at minDepth 2 and reached again at depth 3 is returned as
                // it is; reached at depth 1, it falls through, is refilled below, and minDepth
                // becomes 1.
                return (CarInsuranceData)cachedObject.object;
            }
            unmanagedObject = (CarInsuranceData)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new copy is cached before its fields are read, so any lookup of the same source
            // during copying finds this object.
            unmanagedObject = new CarInsuranceData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        CarInsuranceDataRealmProxyInterface unmanagedCopy = (CarInsuranceDataRealmProxyInterface) unmanagedObject;
        CarInsuranceDataRealmProxyInterface realmSource = (CarInsuranceDataRealmProxyInterface) realmObject;
        // Each getter on the managed source checks validity, so detaching from a Realm that can no
        // longer be used fails at the first field.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$carId(realmSource.realmGet$carId());
        unmanagedCopy.realmSet$insuranceCompany(realmSource.realmGet$insuranceCompany());
        unmanagedCopy.realmSet$customerServicePhone(realmSource.realmGet$customerServicePhone());
        unmanagedCopy.realmSet$insurancePolicyNumber(realmSource.realmGet$insurancePolicyNumber());
        unmanagedCopy.realmSet$policyEffectiveDate(realmSource.realmGet$policyEffectiveDate());
        unmanagedCopy.realmSet$policyExpiryDate(realmSource.realmGet$policyExpiryDate());
        unmanagedCopy.realmSet$claimMemberName(realmSource.realmGet$claimMemberName());
        unmanagedCopy.realmSet$claimMemberPhone(realmSource.realmGet$claimMemberPhone());
        unmanagedCopy.realmSet$insuranceDetails(realmSource.realmGet$insuranceDetails());
        unmanagedCopy.realmSet$policyDescription(realmSource.realmGet$policyDescription());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CarInsuranceData = [");
        stringBuilder.append("{id:");
        // Each non-null getter runs twice, once for the test and once for the value, and each run
        // repeats the validity check.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{carId:");
        stringBuilder.append(realmGet$carId() != null ? realmGet$carId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insuranceCompany:");
        stringBuilder.append(realmGet$insuranceCompany() != null ? realmGet$insuranceCompany() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerServicePhone:");
        stringBuilder.append(realmGet$customerServicePhone() != null ? realmGet$customerServicePhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insurancePolicyNumber:");
        stringBuilder.append(realmGet$insurancePolicyNumber() != null ? realmGet$insurancePolicyNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{policyEffectiveDate:");
        stringBuilder.append(realmGet$policyEffectiveDate() != null ? realmGet$policyEffectiveDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{policyExpiryDate:");
        stringBuilder.append(realmGet$policyExpiryDate() != null ? realmGet$policyExpiryDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{claimMemberName:");
        stringBuilder.append(realmGet$claimMemberName() != null ? realmGet$claimMemberName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{claimMemberPhone:");
        stringBuilder.append(realmGet$claimMemberPhone() != null ? realmGet$claimMemberPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insuranceDetails:");
        stringBuilder.append(realmGet$insuranceDetails() != null ? realmGet$insuranceDetails() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{policyDescription:");
        stringBuilder.append(realmGet$policyDescription() != null ? realmGet$policyDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = (proxyState).getRealm$realm().getPath();
        String tableName = (proxyState).getRow$realm().getTable().getName();
        long rowIndex = (proxyState).getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves; for example,
        // index 2^32 + 1 gives 2^32, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a plain unmanaged CarInsuranceData
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CarInsuranceDataRealmProxy aCarInsuranceData = (CarInsuranceDataRealmProxy)o;

        String path = (proxyState).getRealm$realm().getPath();
        String otherPath = (aCarInsuranceData.proxyState).getRealm$realm().getPath();
        // The comparison allows for null: two null paths count as equal, while a null and a
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = (proxyState).getRow$realm().getTable().getName();
        String otherTableName = (aCarInsuranceData.proxyState).getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last, after path and table have matched, since the same index
        // in another table or file is a different row.
        if ((proxyState).getRow$realm().getIndex() != (aCarInsuranceData.proxyState).getRow$realm().getIndex()) return false;

        return true;
    }

}
