/*
 * Declares the per-sender rule store and hands out its one shared instance,
 * SmsConfigDaoImpl.instance.
 */
package tech.brimevo.smshelper.model.repository;

import java.util.List;

import tech.brimevo.smshelper.model.SmsConfig;
import tech.brimevo.smshelper.model.database.SmsConfigDaoImpl;

/**
 * Per-sender rules, one per number.
 */
public interface SmsConfigRepository {

    static SmsConfigRepository getInstance() {
        return SmsConfigDaoImpl.instance;
    }

    String getRegexForNumber(String number);

    List<SmsConfig> getAllConfigs();

    void updateConfig(SmsConfig smsConfig);

    int deleteByNumber(String number);

    long insertConfig(SmsConfig smsConfig);

    /**
     * The tests show that a number without a rule gives a config with id -1, empty content and the
     * default regex, not null; callers check that id to choose insert or update.
     */
    SmsConfig findConfigByNumber(String number);
}
