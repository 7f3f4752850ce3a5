package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;

/**
 * 联系人（档案）：姓名、性别（1男0女）、生日、历法、时辰是否已知、时区、所属应用、是否示例及附加信息（JSON）
 */
public class ContactWrapper extends ContactEntity {
}
