-- Bundled data ZhiXingDataF.db (female users): copied from assets by the splash screen (DatabaseManager.copyDatabaseFromAssets)
-- and opened read-only by DataFDbHelper (version 1). Build: sqlite3 ZhiXingDataF.db < this file.

PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');

-- The five health dimensions, in ZIDENTIFIER order 1..5; ZSCORE is the highest score of a dimension (the index chart scale).
-- Read by model/Dimensions (RankFragment, DimensionAdapter).
CREATE TABLE ZGKDIMENSIONENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZCONTENT VARCHAR, ZSCORE FLOAT);
INSERT INTO ZGKDIMENSIONENTITY (ZIDENTIFIER, ZTITLE, ZCONTENT, ZSCORE) VALUES
    (1, '性知识', '了解女性身体和性的常识，学会保护自己。', 100.0),
    (2, '伴侣沟通', '勇敢说出自己的感受和需要，让他更懂你。', 100.0),
    (3, '身体素质', '盆底肌力量和身体状态影响敏感度与愉悦感。', 100.0),
    (4, '性技巧', '找到让自己舒服的方式，享受亲密时光。', 100.0),
    (5, '心理状态', '接纳自己的身体，放下紧张和顾虑。', 100.0);

-- Questionnaire questions (model/BaseQuestionGroup): ZGROUP is the group ZIDENTIFIER; ZOPTIONn is the text of option n,
-- ZSCOREn what it adds to the group's dimension score, ZTASKn the physical task ids (comma separated) it recommends.
-- Unused options are NULL.
CREATE TABLE ZGKQUESTIONENTITY (ZIDENTIFIER INTEGER, ZGROUP INTEGER, ZTITLE VARCHAR, ZOPTION1 VARCHAR, ZOPTION2 VARCHAR, ZOPTION3 VARCHAR, ZOPTION4 VARCHAR, ZOPTION5 VARCHAR, ZOPTION6 VARCHAR, ZSCORE1 INTEGER, ZSCORE2 INTEGER, ZSCORE3 INTEGER, ZSCORE4 INTEGER, ZSCORE5 INTEGER, ZSCORE6 INTEGER, ZTASK1 VARCHAR, ZTASK2 VARCHAR, ZTASK3 VARCHAR, ZTASK4 VARCHAR, ZTASK5 VARCHAR, ZTASK6 VARCHAR);
INSERT INTO ZGKQUESTIONENTITY (ZIDENTIFIER, ZGROUP, ZTITLE, ZOPTION1, ZOPTION2, ZOPTION3, ZOPTION4, ZOPTION5, ZOPTION6, ZSCORE1, ZSCORE2, ZSCORE3, ZSCORE4, ZSCORE5, ZSCORE6, ZTASK1, ZTASK2, ZTASK3, ZTASK4, ZTASK5, ZTASK6) VALUES
    (1, 2, '你了解自己的生理周期吗？', '非常了解', '大概知道', '不太了解', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '9,12', '9', NULL, NULL, NULL),
    (2, 2, '你知道常见的避孕方式有哪些吗？', '都很清楚', '知道一些', '不太清楚', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '11', '9', '9,10', NULL, NULL, NULL),
    (3, 3, '你会告诉伴侣自己喜欢什么吗？', '会主动说', '他问了才说', '不好意思说', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '11', '11,12', NULL, NULL, NULL),
    (4, 3, '不想要的时候，你会直接拒绝吗？', '会温和地说', '有时勉强自己', '很难开口', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '11', '10', NULL, NULL, NULL),
    (5, 4, '你每周运动几次？', '三次以上', '一到两次', '几乎不运动', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '10,12', '9,10', NULL, NULL, NULL),
    (6, 4, '大笑或咳嗽时会有漏尿吗？', '从不', '偶尔', '经常', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '11', '11,12', '9,11', NULL, NULL, NULL),
    (7, 5, '过去一个月，你在亲密时感到愉悦吗？', '几乎每次', '有时', '很少', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '11', '11,12', '12', NULL, NULL, NULL),
    (8, 5, '亲密时你会感到疼痛或不适吗？', '从不', '偶尔', '经常', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '10', '12', '12,11', NULL, NULL, NULL),
    (9, 6, '亲密前你会感到紧张吗？', '从不', '有时', '经常', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '9', '9,12', NULL, NULL, NULL),
    (10, 6, '你喜欢自己的身体吗？', '很喜欢', '还可以', '不太喜欢', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '10', '9,10', '9,12', NULL, NULL, NULL);

-- Questionnaire groups (model/BaseQuestionnaire, InfoGroup). Row 1 is the personal information block; rows 2..6 are the
-- five scored groups in dimension order (User.setValues needs five). ZSCORE is the base score, ZCOUNT the questions shown.
CREATE TABLE ZGKQUESTIONGROUPENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZCONTENT VARCHAR, ZSCORE INTEGER, ZDIMENSIONID INTEGER, ZCOUNT INTEGER);
INSERT INTO ZGKQUESTIONGROUPENTITY (ZIDENTIFIER, ZTITLE, ZCONTENT, ZSCORE, ZDIMENSIONID, ZCOUNT) VALUES
    (1, '基本信息', '请填写你的出生年月、身高和体重，帮助我们了解你的身体状况。', 0, 0, 3),
    (2, '性知识', '看看你对女性健康了解多少。', 30, 1, 2),
    (3, '伴侣沟通', '你能和他说出自己的感受吗？', 30, 2, 2),
    (4, '身体素质', '你的身体状态怎么样？', 30, 3, 2),
    (5, '性技巧', '你在亲密时是否感到愉悦？', 30, 4, 2),
    (6, '心理状态', '面对亲密关系，你的心态如何？', 30, 5, 2);

-- Training tasks (model/Tasks). ZCATEGORY kegel (ids 1..8; TaskPlanner picks by index up to 7), physical (9..12, the ids
-- the questions and personas recommend; drawable task_<id>), tips (13..18). Tips with ZDIMESCORE1 > 0 are knowledge tips,
-- ZDIMESCORE2 > 0 communication tips, ZDIMESCORE5 > 0 psychology tips. Pages: html/[female/]train/<id>.html for kegel and
-- physical tasks, html/[female/]train_detail/<id - 12>.html for tips. ZDURATION is in minutes.
CREATE TABLE ZGKTASKENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZSHARE VARCHAR, ZCONTENT VARCHAR, ZCATEGORY VARCHAR, ZDURATION FLOAT, ZDIMESCORE1 FLOAT, ZDIMESCORE2 FLOAT, ZDIMESCORE3 FLOAT, ZDIMESCORE4 FLOAT, ZDIMESCORE5 FLOAT, ZCOUNT INTEGER);
INSERT INTO ZGKTASKENTITY (ZIDENTIFIER, ZTITLE, ZSHARE, ZCONTENT, ZCATEGORY, ZDURATION, ZDIMESCORE1, ZDIMESCORE2, ZDIMESCORE3, ZDIMESCORE4, ZDIMESCORE5, ZCOUNT) VALUES
    (1, '凯格尔运动·入门', '我在知性完成了凯格尔入门训练，一起来练吧！', '找到盆底肌，收缩3秒，放松3秒，重复10次。', 'kegel', 5.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (2, '凯格尔运动·快速收缩', '快速收缩训练打卡成功！', '快速收缩并放松盆底肌，连续20次。', 'kegel', 5.0, 0.0, 0.0, 1.0, 0.5, 0.0, 20),
    (3, '凯格尔运动·持续收缩', '持续收缩训练打卡成功！', '收缩盆底肌并保持5秒，放松5秒，重复10次。', 'kegel', 8.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (4, '凯格尔运动·阶梯收缩', '阶梯收缩训练打卡成功！', '分三级逐渐加大收缩力度，再逐级放松，重复8次。', 'kegel', 8.0, 0.0, 0.0, 1.0, 0.5, 0.0, 8),
    (5, '凯格尔运动·坐姿练习', '坐姿凯格尔训练打卡成功！', '坐在椅子上收缩盆底肌并保持8秒，重复10次。', 'kegel', 10.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (6, '凯格尔运动·呼吸配合', '呼吸配合训练打卡成功！', '吸气放松，呼气收缩，跟着呼吸节奏练习15次。', 'kegel', 10.0, 0.0, 0.0, 1.0, 0.5, 0.0, 15),
    (7, '凯格尔运动·进阶', '凯格尔进阶训练打卡成功！', '收缩保持10秒，放松10秒，重复12次。', 'kegel', 12.0, 0.0, 0.0, 1.0, 0.5, 0.0, 12),
    (8, '凯格尔运动·综合', '凯格尔综合训练打卡成功！', '快速收缩10次后持续收缩10秒，为一组，做5组。', 'kegel', 15.0, 0.0, 0.0, 1.0, 0.5, 0.0, 5),
    (9, '平板支撑', '平板支撑打卡成功！', '肘部撑地，身体保持一条直线，坚持20秒，做3组。', 'physical', 5.0, 0.0, 0.0, 1.0, 0.5, 0.0, 3),
    (10, '深蹲', '深蹲训练打卡成功！', '双脚与肩同宽，慢慢下蹲，做12次，注意膝盖不超过脚尖。', 'physical', 8.0, 0.0, 0.0, 1.0, 0.5, 0.0, 12),
    (11, '臀桥', '臀桥训练打卡成功！', '仰卧屈膝，抬起臀部并夹紧，保持3秒后放下，做15次。', 'physical', 8.0, 0.0, 0.0, 1.0, 1.0, 0.0, 15),
    (12, '瑜伽猫牛式', '瑜伽猫牛式打卡成功！', '四肢着地，随呼吸拱背和塌腰，做10次，放松骨盆。', 'physical', 10.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (13, '了解女性的身体', '在知性学到了女性健康小知识。', '认识外阴、阴道与盆底肌，学会观察自己的身体信号。', 'tips', 3.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1),
    (14, '避孕方式怎么选', '避孕方式怎么选，看这一篇就够了。', '了解常见避孕方式的效果与适用人群，选择适合自己的。', 'tips', 3.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1),
    (15, '说出你的喜好', '勇敢说出来，他会更懂你。', '告诉他什么让你舒服，是对两个人都好的事。', 'tips', 3.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1),
    (16, '拒绝也是一种沟通', '学会温柔地拒绝。', '不想要的时候温和地说“不”，并说明原因。', 'tips', 3.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1),
    (17, '接纳自己的身体', '接纳自己，从今天开始。', '每个人的身体都不一样，欣赏自己的独特之处。', 'tips', 3.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1),
    (18, '放下紧张情绪', '放松下来，享受亲密。', '给自己足够的时间和安全感，慢慢来。', 'tips', 3.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1);

-- The four preset personas of UserSelectFragment (id 4 is the single persona). ZTASKIDS and ZPRIORITIES are parallel
-- comma separated lists of physical task ids and their priorities; ZDIMENSION1..5 are the starting scores.
CREATE TABLE ZGKUSERMODELENTITY (ZIDENTIFIER INTEGER, ZNAME VARCHAR, ZCONTENT VARCHAR, ZPRIORITIES VARCHAR, ZTASKIDS VARCHAR, ZDIMENSION1 FLOAT, ZDIMENSION2 FLOAT, ZDIMENSION3 FLOAT, ZDIMENSION4 FLOAT, ZDIMENSION5 FLOAT);
INSERT INTO ZGKUSERMODELENTITY (ZIDENTIFIER, ZNAME, ZCONTENT, ZPRIORITIES, ZTASKIDS, ZDIMENSION1, ZDIMENSION2, ZDIMENSION3, ZDIMENSION4, ZDIMENSION5) VALUES
    (1, '热恋期', '刚和他在一起，甜蜜又有点小紧张。', '3,2,1', '12,11,9', 50.0, 45.0, 50.0, 40.0, 50.0),
    (2, '稳定期', '在一起已有一段时间，想让感情更亲密。', '3,2,1', '11,12,10', 55.0, 55.0, 50.0, 45.0, 50.0),
    (3, '已婚', '婚后生活忙碌，想找回恋爱时的感觉。', '3,2,1', '11,10,12', 60.0, 45.0, 45.0, 50.0, 45.0),
    (4, '单身', '暂时单身，想更了解和照顾自己。', '3,2,1', '12,9,10', 50.0, 40.0, 50.0, 35.0, 55.0);
