-- Bundled data ZhiXingData.db (male users and the default): copied from assets by the splash screen (DatabaseManager.copyDatabaseFromAssets)
-- and opened read-only by DataDbHelper (version 1). Build: sqlite3 ZhiXingData.db < this file.

PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');

-- The five health dimensions, in ZIDENTIFIER order 1..5; ZSCORE is the highest score of a dimension (the index chart scale).
-- Read by model/Dimensions (RankFragment, DimensionAdapter).
CREATE TABLE ZGKDIMENSIONENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZCONTENT VARCHAR, ZSCORE FLOAT);
INSERT INTO ZGKDIMENSIONENTITY (ZIDENTIFIER, ZTITLE, ZCONTENT, ZSCORE) VALUES
    (1, '性知识', '了解身体和性的基本常识，是健康性生活的基础。', 100.0),
    (2, '伴侣沟通', '坦诚地表达需求与感受，让两个人更亲密。', 100.0),
    (3, '身体素质', '体能和盆底肌力量直接影响性能力与持久度。', 100.0),
    (4, '性技巧', '掌握适合彼此的方法，让双方都有更好的体验。', 100.0),
    (5, '心理状态', '放松的心态和自信，是美好体验的关键。', 100.0);

-- Encouragement lines; the pull-to-refresh header shows a random one (view/exercise/ExerciseRefreshHeader). Must not be empty.
CREATE TABLE ZGKENCOURAGEENTITY (ZIDENTIFIER INTEGER, ZCONTENT VARCHAR);
INSERT INTO ZGKENCOURAGEENTITY (ZIDENTIFIER, ZCONTENT) VALUES
    (1, '坚持每天一点点，改变会在不知不觉中发生。'),
    (2, '今天的训练完成了吗？知性陪你一起加油！'),
    (3, '好的亲密关系，从好好说话开始。'),
    (4, '放松身心，健康的性生活值得被认真对待。'),
    (5, '凯格尔运动随时随地都能做，别忘了哦。'),
    (6, '了解自己，是爱自己的第一步。');

-- Questionnaire questions (model/BaseQuestionGroup): ZGROUP is the group ZIDENTIFIER; ZOPTIONn is the text of option n,
-- ZSCOREn what it adds to the group's dimension score, ZTASKn the physical task ids (comma separated) it recommends.
-- Unused options are NULL.
CREATE TABLE ZGKQUESTIONENTITY (ZIDENTIFIER INTEGER, ZGROUP INTEGER, ZTITLE VARCHAR, ZOPTION1 VARCHAR, ZOPTION2 VARCHAR, ZOPTION3 VARCHAR, ZOPTION4 VARCHAR, ZOPTION5 VARCHAR, ZOPTION6 VARCHAR, ZSCORE1 INTEGER, ZSCORE2 INTEGER, ZSCORE3 INTEGER, ZSCORE4 INTEGER, ZSCORE5 INTEGER, ZSCORE6 INTEGER, ZTASK1 VARCHAR, ZTASK2 VARCHAR, ZTASK3 VARCHAR, ZTASK4 VARCHAR, ZTASK5 VARCHAR, ZTASK6 VARCHAR);
INSERT INTO ZGKQUESTIONENTITY (ZIDENTIFIER, ZGROUP, ZTITLE, ZOPTION1, ZOPTION2, ZOPTION3, ZOPTION4, ZOPTION5, ZOPTION6, ZSCORE1, ZSCORE2, ZSCORE3, ZSCORE4, ZSCORE5, ZSCORE6, ZTASK1, ZTASK2, ZTASK3, ZTASK4, ZTASK5, ZTASK6) VALUES
    (1, 2, '你了解安全套的正确使用方法吗？', '非常了解', '大概知道', '不太了解', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '11', '9,11', '9', NULL, NULL, NULL),
    (2, 2, '你平时会主动了解性健康知识吗？', '经常', '偶尔', '几乎不会', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '9', '9,10', NULL, NULL, NULL),
    (3, 3, '你会和伴侣谈论彼此的感受吗？', '经常', '偶尔', '很少', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '11', '10,11', NULL, NULL, NULL),
    (4, 3, '当伴侣不想要时，你通常会？', '理解并聊聊原因', '有点失落但接受', '会不高兴', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '11', '10', NULL, NULL, NULL),
    (5, 4, '你每周运动几次？', '三次以上', '一到两次', '几乎不运动', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '10,12', '9,10', NULL, NULL, NULL),
    (6, 4, '爬三层楼梯后你会气喘吗？', '不会', '有一点', '会很喘', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '11', '10,12', '9,12', NULL, NULL, NULL),
    (7, 5, '你对目前的亲密生活满意吗？', '很满意', '一般', '不太满意', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '11', '10,11', '9,11', NULL, NULL, NULL),
    (8, 5, '你们会尝试新的方式吗？', '经常尝试', '偶尔', '从不', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '11', '10', NULL, NULL, NULL),
    (9, 6, '亲密前你会感到紧张吗？', '从不', '有时', '经常', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '12', '9', '9,12', NULL, NULL, NULL),
    (10, 6, '你对自己的身体有信心吗？', '很有信心', '一般', '没什么信心', NULL, NULL, NULL, 10, 6, 2, NULL, NULL, NULL, '10', '9,10', '9,11', NULL, NULL, NULL);

-- Questionnaire groups (model/BaseQuestionnaire, InfoGroup). Row 1 is the personal information block; rows 2..6 are the
-- five scored groups in dimension order (User.setValues needs five). ZSCORE is the base score, ZCOUNT the questions shown.
CREATE TABLE ZGKQUESTIONGROUPENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZCONTENT VARCHAR, ZSCORE INTEGER, ZDIMENSIONID INTEGER, ZCOUNT INTEGER);
INSERT INTO ZGKQUESTIONGROUPENTITY (ZIDENTIFIER, ZTITLE, ZCONTENT, ZSCORE, ZDIMENSIONID, ZCOUNT) VALUES
    (1, '基本信息', '请填写你的出生年月、身高和体重，帮助我们了解你的身体状况。', 0, 0, 3),
    (2, '性知识', '看看你对性与健康了解多少。', 30, 1, 2),
    (3, '伴侣沟通', '你和伴侣之间的交流是否顺畅？', 30, 2, 2),
    (4, '身体素质', '你的身体状态怎么样？', 30, 3, 2),
    (5, '性技巧', '你们的亲密生活是否和谐？', 30, 4, 2),
    (6, '心理状态', '面对亲密关系，你的心态如何？', 30, 5, 2);

-- Training tasks (model/Tasks). ZCATEGORY kegel (ids 1..8; TaskPlanner picks by index up to 7), physical (9..12, the ids
-- the questions and personas recommend; drawable task_<id>), tips (13..18). Tips with ZDIMESCORE1 > 0 are knowledge tips,
-- ZDIMESCORE2 > 0 communication tips, ZDIMESCORE5 > 0 psychology tips. Pages: html/[female/]train/<id>.html for kegel and
-- physical tasks, html/[female/]train_detail/<id - 12>.html for tips. ZDURATION is in minutes.
CREATE TABLE ZGKTASKENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZSHARE VARCHAR, ZCONTENT VARCHAR, ZCATEGORY VARCHAR, ZDURATION FLOAT, ZDIMESCORE1 FLOAT, ZDIMESCORE2 FLOAT, ZDIMESCORE3 FLOAT, ZDIMESCORE4 FLOAT, ZDIMESCORE5 FLOAT, ZCOUNT INTEGER);
INSERT INTO ZGKTASKENTITY (ZIDENTIFIER, ZTITLE, ZSHARE, ZCONTENT, ZCATEGORY, ZDURATION, ZDIMESCORE1, ZDIMESCORE2, ZDIMESCORE3, ZDIMESCORE4, ZDIMESCORE5, ZCOUNT) VALUES
    (1, '凯格尔运动·入门', '我在知性完成了凯格尔入门训练，一起来练吧！', '收缩盆底肌3秒，放松3秒，重复10次。', 'kegel', 5.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (2, '凯格尔运动·快速收缩', '快速收缩训练打卡成功！', '快速收缩并放松盆底肌，连续20次。', 'kegel', 5.0, 0.0, 0.0, 1.0, 0.5, 0.0, 20),
    (3, '凯格尔运动·持续收缩', '持续收缩训练打卡成功！', '收缩盆底肌并保持5秒，放松5秒，重复10次。', 'kegel', 8.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (4, '凯格尔运动·阶梯收缩', '阶梯收缩训练打卡成功！', '分三级逐渐加大收缩力度，再逐级放松，重复8次。', 'kegel', 8.0, 0.0, 0.0, 1.0, 0.5, 0.0, 8),
    (5, '凯格尔运动·站姿练习', '站姿凯格尔训练打卡成功！', '站立时收缩盆底肌并保持8秒，重复10次。', 'kegel', 10.0, 0.0, 0.0, 1.0, 0.5, 0.0, 10),
    (6, '凯格尔运动·呼吸配合', '呼吸配合训练打卡成功！', '吸气放松，呼气收缩，跟着呼吸节奏练习15次。', 'kegel', 10.0, 0.0, 0.0, 1.0, 0.5, 0.0, 15),
    (7, '凯格尔运动·进阶', '凯格尔进阶训练打卡成功！', '收缩保持10秒，放松10秒，重复12次。', 'kegel', 12.0, 0.0, 0.0, 1.0, 0.5, 0.0, 12),
    (8, '凯格尔运动·综合', '凯格尔综合训练打卡成功！', '快速收缩10次后持续收缩10秒，为一组，做5组。', 'kegel', 15.0, 0.0, 0.0, 1.0, 0.5, 0.0, 5),
    (9, '平板支撑', '平板支撑打卡成功，核心越来越强！', '肘部撑地，身体保持一条直线，坚持30秒，做3组。', 'physical', 5.0, 0.0, 0.0, 1.0, 0.5, 0.0, 3),
    (10, '深蹲', '深蹲训练打卡成功！', '双脚与肩同宽，慢慢下蹲至大腿与地面平行，做15次。', 'physical', 8.0, 0.0, 0.0, 1.0, 0.5, 0.0, 15),
    (11, '臀桥', '臀桥训练打卡成功！', '仰卧屈膝，抬起臀部并夹紧，保持3秒后放下，做15次。', 'physical', 8.0, 0.0, 0.0, 1.0, 1.0, 0.0, 15),
    (12, '慢跑', '今天慢跑了20分钟！', '以能正常说话的速度慢跑20分钟，提升心肺耐力。', 'physical', 20.0, 0.0, 0.0, 1.0, 0.5, 0.0, 1),
    (13, '了解男性的身体', '在知性学到了男性健康小知识。', '认识生殖器官的结构与功能，破除常见误区。', 'tips', 3.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1),
    (14, '安全套的正确用法', '安全套的正确用法，你真的知道吗？', '选对尺码、检查有效期、全程佩戴，才能真正起到保护作用。', 'tips', 3.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1),
    (15, '如何开口谈论性', '和伴侣聊聊性，其实没那么难。', '选一个轻松的时间，从感受而不是要求开始聊。', 'tips', 3.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1),
    (16, '倾听她的感受', '好的沟通从倾听开始。', '多问一句“你觉得怎么样”，比猜测更有用。', 'tips', 3.0, 0.0, 1.0, 0.0, 0.0, 0.0, 1),
    (17, '缓解表现焦虑', '放下焦虑，享受当下。', '把注意力放在彼此的感受上，而不是“表现”上。', 'tips', 3.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1),
    (18, '压力与性欲', '照顾好情绪，也是照顾好身体。', '长期压力会降低性欲，学会给自己减压。', 'tips', 3.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1);

-- The four preset personas of UserSelectFragment (id 4 is the single persona). ZTASKIDS and ZPRIORITIES are parallel
-- comma separated lists of physical task ids and their priorities; ZDIMENSION1..5 are the starting scores.
CREATE TABLE ZGKUSERMODELENTITY (ZIDENTIFIER INTEGER, ZNAME VARCHAR, ZCONTENT VARCHAR, ZPRIORITIES VARCHAR, ZTASKIDS VARCHAR, ZDIMENSION1 FLOAT, ZDIMENSION2 FLOAT, ZDIMENSION3 FLOAT, ZDIMENSION4 FLOAT, ZDIMENSION5 FLOAT);
INSERT INTO ZGKUSERMODELENTITY (ZIDENTIFIER, ZNAME, ZCONTENT, ZPRIORITIES, ZTASKIDS, ZDIMENSION1, ZDIMENSION2, ZDIMENSION3, ZDIMENSION4, ZDIMENSION5) VALUES
    (1, '热恋期', '刚刚确定关系，对彼此充满好奇和热情。', '3,2,1', '11,12,9', 50.0, 45.0, 60.0, 40.0, 55.0),
    (2, '稳定期', '在一起已有一段时间，希望亲密生活保持新鲜。', '3,2,1', '11,10,12', 60.0, 55.0, 50.0, 50.0, 45.0),
    (3, '已婚', '婚后工作忙碌，想找回两个人的亲密时光。', '3,2,1', '12,11,10', 60.0, 40.0, 45.0, 55.0, 50.0),
    (4, '单身', '暂时单身，想先把自己变得更好。', '3,2,1', '9,10,12', 45.0, 40.0, 55.0, 35.0, 50.0);

-- Achievements (core/achievement/AchievementManager): unlocked when the record counter of ZCATEGORY/ZGROUP reaches
-- ZTHRESHOLD; drawable achievement_<id>.
CREATE TABLE ZGKACHIEVEMENTENTITY (ZIDENTIFIER INTEGER, ZTITLE VARCHAR, ZCONTENT VARCHAR, ZCATEGORY VARCHAR, ZGROUP INTEGER, ZTHRESHOLD INTEGER);
INSERT INTO ZGKACHIEVEMENTENTITY (ZIDENTIFIER, ZTITLE, ZCONTENT, ZCATEGORY, ZGROUP, ZTHRESHOLD) VALUES
    (1, '初次记录', '完成第一次性生活记录。', 'sexcount', 0, 1),
    (2, '十全十美', '累计记录10次性生活。', 'sexcount', 0, 10),
    (3, '安全第一', '累计5次记录了安全措施。', 'protection', 0, 5),
    (4, '夜猫子', '累计5次在深夜记录。', 'night', 0, 5),
    (5, '周末时光', '累计5次在周末记录。', 'weekend', 0, 5),
    (6, '情人节快乐', '在情人节记录一次。', 'festival', 3, 1);
